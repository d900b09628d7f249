// Stand-in for vivo push's IPushActionListener (com.vivo.push:sdk): state 0 means success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
