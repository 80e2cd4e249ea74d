package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnConnectedCallback {
  void onConnected(IDvr dvr);
}
