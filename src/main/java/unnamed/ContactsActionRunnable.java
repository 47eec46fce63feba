/*
 * Runs one of several navigation actions from the contacts screen, chosen by an integer code fixed
 * at construction. Codes 0 to 2 open the friend-request, add-friend and groups activities, code 3
 * starts group selection, and code 4 opens a contact picker for a result. Every other code opens
 * the system settings page for this app. The activity passed in is both the launch context and the
 * target that receives any picker result.
 */
package unnamed;

import com.selsatec.chat.logic.main.ContactsFlutterActivity;

public final class ContactsActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run; values outside 0 to 4, negatives included, land in the
     * default branch.
     */
    public final int action;
    public final ContactsFlutterActivity activity;

    public ContactsActionRunnable(ContactsFlutterActivity contactsFlutterActivity, int i) {
        this.action = i;
        this.activity = contactsFlutterActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ContactsFlutterActivity contactsFlutterActivity = this.activity;
        switch (action) {
            case 0: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                int friendRequestsCode = com.selsatec.chat.logic.main.FriendRequestsFlutterActivity.DEFAULT_CODE;
                contactsFlutterActivity.startActivity(new android.content.Intent(contactsFlutterActivity, com.selsatec.chat.logic.main.FriendRequestsFlutterActivity.class));
                break;
            }
            case 1: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                int addFriendCode = com.selsatec.chat.logic.main.AddFriendFlutterActivity.DEFAULT_CODE;
                contactsFlutterActivity.startActivity(new android.content.Intent(contactsFlutterActivity, com.selsatec.chat.logic.main.AddFriendFlutterActivity.class));
                break;
            }
            case 2: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                int groupsCode = com.selsatec.chat.logic.main.GroupsFlutterActivity.DEFAULT_VALUE;
                contactsFlutterActivity.startActivity(new android.content.Intent(contactsFlutterActivity, com.selsatec.chat.logic.main.GroupsFlutterActivity.class));
                break;
            }
            case 3: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                contactsFlutterActivity.getClass();
                unnamed.GroupsFragment.startGroupSelection(contactsFlutterActivity, null);
                break;
            }
            case 4: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                contactsFlutterActivity.getClass();
                // Newer platforms offer the system contact picker; fall back to ACTION_PICK otherwise
                if (android.os.Build.VERSION.SDK_INT >= 37) {
                    // If no activity handles PICK_CONTACTS, startActivityForResult throws, the
                    // warning is logged and control falls through to the ACTION_PICK attempt
                    // below; the return on success keeps both pickers from opening.
                    try {
                        android.content.Intent intent = new android.content.Intent("android.provider.action.PICK_CONTACTS");
                        java.util.ArrayList dataFields = new java.util.ArrayList();
                        // Asks the picker to return phone-number data rows only.
                        dataFields.add("vnd.android.cursor.item/phone_v2");
                        intent.putStringArrayListExtra("android.provider.extra.PICK_CONTACTS_REQUESTED_DATA_FIELDS", dataFields);
                        // Both picker paths use request code 49175, so the activity's result
                        // handling sees the same code whichever picker answered.
                        contactsFlutterActivity.startActivityForResult(intent, 49175);
                        return;
                    } catch (Exception e) {
                        android.util.Log.w("ContactsFlutterActivity", "系统联系人选择器不可用，回退 ACTION_PICK", e);
                    }
                }
                try {
                    android.content.Intent intent = new android.content.Intent("android.intent.action.PICK");
                    // Restricts the legacy picker to the phone-number directory, so the returned
                    // URI points at a phone row rather than a whole contact.
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    contactsFlutterActivity.startActivityForResult(intent, 49175);
                    return;
                } catch (Exception e) {
                    android.util.Log.e("ContactsFlutterActivity", "打开联系人选择器失败", e);
                    return;
                }
            }
            default: {
                int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
                contactsFlutterActivity.getClass();
                try {
                    android.content.Intent intent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds a package: URI from this app's own package name so the settings
                    // screen opens on its details page.
                    intent.setData(android.net.Uri.parse("package:" + contactsFlutterActivity.getPackageName()));
                    contactsFlutterActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    android.util.Log.e("ContactsFlutterActivity", "打开应用设置失败", e);
                    return;
                }
            }
        }
    }
}
