package com.selsatec.android;

/**
 * 通知观察者的更新类型。
 */
public enum ArrayListObservable$UpdateTypeToObserver
{
  /**
   * unknow is spelled as it stands; renaming it changes name() and valueOf().
   */
  clear, add, remove, set, unknow;
}
