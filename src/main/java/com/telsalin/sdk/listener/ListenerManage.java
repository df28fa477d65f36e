/*
 * A lazily created single instance that stores the current login and pay listeners. Each setter
 * replaces any earlier listener, and each getter returns null until its listener is set.
 */
package com.telsalin.sdk.listener;

public class ListenerManage {
  private static ListenerManage sListenerManage;
  private ISDKLoginListener mIListener;
  private IPayListener mIPayListener;


  /**
   * Builds the instance on the first call and returns that same object on every later call.
   */
  public static ListenerManage getInstance(){
    if(sListenerManage == null)
      sListenerManage = new ListenerManage();
    return sListenerManage;
  }

  public ISDKLoginListener getILoginListener(){
    return this.mIListener;
  }

  public void setILoginListener(ISDKLoginListener mIListener){
    this.mIListener = mIListener;
  }

  public IPayListener getIPayListener() {
      return mIPayListener;
  }

  public void setIPayListener(IPayListener IPayListener) {
      mIPayListener = IPayListener;
  }
}
