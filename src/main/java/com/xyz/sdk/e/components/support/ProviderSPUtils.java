package com.xyz.sdk.e.components.support;

import com.xyz.sdk.e.common.IMultiProcessSPUtils;

/**
 * The default CM registers; nothing calls a member of it.
 */
public class ProviderSPUtils implements IMultiProcessSPUtils {
}
