package com.selsatec.android;

/**
 * An observable array list (unnamed.ObservableList holds the list itself); this class holds the
 * update type that its observers receive.
 */
public final class ArrayListObservable
{
  /**
   * 通知观察者的更新类型。
   */
  public enum UpdateTypeToObserver
  {
    /**
     * unknow is spelled as it stands; renaming it changes name() and valueOf().
     */
    clear, add, remove, set, unknow;
  }
}
