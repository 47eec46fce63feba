/*
 * The concrete application class; it adds nothing to MyApplication.
 */
package com.selsatec.chat.app;

import com.selsatec.chat.MyApplication;

public class YourApplication extends MyApplication {
}
