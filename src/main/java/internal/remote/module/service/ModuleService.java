/*
 * Binder interface adding nothing beyond what IInterface declares.
 */
package internal.remote.module.service;

import android.os.IInterface;

public  interface ModuleService extends IInterface {
}
