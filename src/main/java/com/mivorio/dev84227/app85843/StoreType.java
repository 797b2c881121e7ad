/*
 * Lists app stores with numeric codes. getCurrentStore returns the first constant whose code is 0,
 * which is GOOGLE_PLAY.
 */
package com.mivorio.dev84227.app85843;

public enum StoreType {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1);
    
    private final int code;

    StoreType(int i) {
        this.code = i;
    }

    public static StoreType getCurrentStore() {
        return GOOGLE_PLAY.code == 0 ? GOOGLE_PLAY : AMAZON_APP_STORE.code == 0 ? AMAZON_APP_STORE : GOOGLE_PLAY;
    }
}
