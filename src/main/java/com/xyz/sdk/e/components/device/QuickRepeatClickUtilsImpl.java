package com.xyz.sdk.e.components.device;

import com.xyz.sdk.e.utils.IQuickRepeatClickUtils;

/**
 * The default CM registers; nothing calls a member of it.
 */
public class QuickRepeatClickUtilsImpl implements IQuickRepeatClickUtils {
}
