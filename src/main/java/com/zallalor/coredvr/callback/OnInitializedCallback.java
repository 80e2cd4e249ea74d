package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnInitializedCallback {
  void onInitialized(IDvr dvr);
}
