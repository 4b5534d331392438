/*
 * Turns a source text into rendered text, optionally with a fallback value.
 */
package com.xyz.sdk.e.mediation.api;

public interface ITemplateRenderer {

    String render(String sourceText);

    String renderWithDefault(String sourceText, String defaultValue);
}
