/*
 * Dialog button handler: when the game has registered an exit listener, it notifies the game,
 * releases the SDK and kills the process.
 */
package com.belvenor.jqgamesdk.common;

import android.content.DialogInterface;

/**
 * 点击退出游戏监听
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //点击确定退出按钮,退出游戏
        if(null != JqGame.sOnExitListener){
            // This must run before release, which nulls this listener.
            JqGame.sOnExitListener.onExit();
            SdkDispatcher.release();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
