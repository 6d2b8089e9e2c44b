/* Stand-in for the vivo union SDK, which no registry serves: no account, no vivo service. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
