/*
 * Single-method callback interface for a refresh request.
 */
package com.mivorio.dev84227.app85843;

public interface OnRefreshListener
{

    public abstract void onRefresh();
}
