/*
 * Single callback reporting, as one boolean, whether a share succeeded.
 */
package com.dalvavo.minigame.useraccount.weixin.listener;

public interface OnWXShareListener {
    void onShare(boolean success);
}
