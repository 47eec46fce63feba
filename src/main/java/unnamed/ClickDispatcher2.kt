/*
 * Turns one click into one of many unrelated UI actions, chosen by the integer action code fixed
 * when the listener is built. Each branch casts target to the type it expects and then reads that
 * object's state. From there it may open a screen, finish an activity, toggle a panel or start
 * background work. Two pieces of state live outside the listener: the static pending fields of
 * ForwardTargetFlutterActivity, which must be filled before that screen starts, and the join
 * counter of the join-group view model, which limits submissions.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import com.amap.api.services.core.PoiItem
import com.selsatec.android.widget.WidgetUtils.ToastType
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity
import com.selsatec.chat.logic.chat_root.face.FaceBoardView
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager.FileStatus
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity
import com.selsatec.chat.logic.chat_root.ui.ChatPlusMenuPageLayout
import com.selsatec.chat.logic.contact.FriendListActivity
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity
import com.selsatec.chat.logic.main.UserInfoFlutterActivity
import com.selsatec.chat.logic.multidevice.PcDevicesActivity
import com.selsatec.chat.logic.sns_friend.FindFriendFormActivity
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity
import com.selsatec.chat.logic.sns_friend.FriendsReqListActivity
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2
import com.selsatec.chat.logic.sns_group.GroupMemberActivity
import com.selsatec.chat.logic.sns_group.JoinGroupActivity
import com.king.zxing.CaptureActivity
import life.dp.app.R

/**
 * The target must be an instance of the type that the branch for action casts to; otherwise the
 * cast throws ClassCastException when the view is clicked, not when the listener is created.
 */
class ClickDispatcher2(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes without their own branch, such as 3, 6, 8 to 10, 17, 18 and 20, all fall into the
        // else branch and are treated as a PcDevicesActivity target.
        when (action) {
            0 -> {
                val activity = target as AbstractChattingActivity
                val selectedItems = activity.selectedMessages
                // With an empty selection a warning toast is shown and the forward screen is never
                // opened.
                if (selectedItems.isEmpty()) {
                    ImageUtils.showToast(
                        activity,
                        LocaleStrings.translate(activity, "chat_select_forward_first"),
                        0,
                        ToastType.WARN
                    )
                    return
                }
                // The selection is copied, so later changes to the activity's selection do not
                // change the list handed to the forward screen.
                val messages = ArrayList(selectedItems)
                // The forward screen takes its input from static fields rather than intent extras.
                // Clearing the message, source and share payloads keeps values left by an earlier
                // forward or system share from mixing with these targets.
                ForwardTargetFlutterActivity.pendingMessage = null
                ForwardTargetFlutterActivity.pendingTargets = ArrayList(messages)
                ForwardTargetFlutterActivity.pendingSource = null
                ForwardTargetFlutterActivity.systemSharePayloads = null
                // The chatting activity receives the forward result under request code 1012.
                activity.startActivityForResult(
                    Intent(activity, ForwardTargetFlutterActivity::class.java),
                    1012,
                    null
                )
            }

            1 -> {
                val helper = target as BbsHelper
                // The group returned by createWorldGroup supplies the id and name for the chat
                // intent; the fragment's activity is the context and the fragment starts it.
                val world = GroupChatHelper.createWorldGroup()
                val currentFragment = helper.fragment
                val intent = ChatIntentFactory.createGroupChattingIntent(
                    currentFragment.activity,
                    world.g_id,
                    world.g_name,
                    true
                )
                currentFragment.startActivity(intent)
            }

            2 -> {
                val activity = target as BigFileViewerActivity
                // A file that cannot be downloaded is only opened.
                if (activity.canDownload) {
                    val downloadManager = MyApplication.sInstance.imManager.bigFileDownloadManager
                    // When the download manager's current task is this file, its live status
                    // decides the action; for any other file only the activity's own completion
                    // flag counts.
                    if (downloadManager.isCurrentTask(activity.fileMd5)) {
                        if (activity.isDownloadComplete) {
                            Log.d("BigFileViewerActivity", "【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。")
                            activity.openFile()
                        } else {
                            Log.d(
                                "BigFileViewerActivity",
                                "【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()=${downloadManager.fileStatus})"
                            )
                            // Complete opens the file; not complete or paused starts or resumes
                            // the download; downloading refreshes the manager and redraws the
                            // button; any other status does nothing here.
                            when (downloadManager.fileStatus) {
                                FileStatus.FILE_COMPLETE -> activity.openFile()
                                FileStatus.FILE_NOT_COMPLETE -> activity.doDownload()
                                FileStatus.FILE_DOWNLOADING -> {
                                    val freshDownloadManager = MyApplication.sInstance.imManager.bigFileDownloadManager
                                    freshDownloadManager.refresh()
                                    activity.updateButtonState(freshDownloadManager.fileStatus)
                                }
                                FileStatus.FILE_DOWNLOAD_PAUSE -> activity.doDownload()
                                else -> Unit
                            }
                            // The button is then synced with the manager's status whichever branch
                            // ran, so in the downloading case it is updated twice.
                            activity.updateButtonState(downloadManager.fileStatus)
                        }
                    } else {
                        // For a file that is not the current task, a finished file opens directly
                        // and an unfinished one starts a new download.
                        if (activity.isDownloadComplete) {
                            Log.d(
                                "BigFileViewerActivity",
                                "【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。"
                            )
                            activity.openFile()
                        } else {
                            Log.d("BigFileViewerActivity", "【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了")
                            activity.doDownload()
                        }
                    }
                } else {
                    activity.openFile()
                }
            }

            // Actions 4, 5, 7 and 11 are single calls: finish the favorites screen, finish the
            // image pager's activity, dismiss the popup, and refresh the target.
            4 -> {
                val activity = target as ChatFavoritesActivity
                val category = ChatFavoritesActivity.CATEGORY_ALL
                activity.finish()
            }

            5 -> {
                val adapter = target as ImagePagerAdapter
                adapter.activity.finish()
            }

            7 -> {
                val popup = target as BottomPopup
                popup.dismiss()
            }

            11 -> {
                val refresher = target as Refreshable
                refresher.refresh()
            }

            12 -> {
                val boardView = target as FaceBoardView
                val nextState = FaceBoardView.STATE_NONE
                // A visibility of 0 is View.VISIBLE. When the toolbox is visible and toolboxState
                // is 1, the click hides the toolbox and brings the keyboard back.
                if (boardView.toolboxLayout.visibility == 0 && 1 == boardView.toolboxState) {
                    boardView.hideToolbox()
                    showKeyboard(boardView.context as Activity, boardView.inputEt)
                } else {
                    // Otherwise the keyboard is hidden, toolboxState is set to 1 and the panel
                    // listener is told. TaskRunnable with code 25 is then posted on the toolbox
                    // layout to run 50 ms later.
                    hideKeyboard(boardView.context as Activity, boardView.inputEt)
                    boardView.toolboxState = 1
                    hideKeyboard(boardView.context as Activity, boardView.inputEt)
                    if (boardView.toolboxState == 1) {
                        boardView.toolBoxListener.onPanelShown()
                    }
                    boardView.toolboxLayout.postDelayed(TaskRunnable(boardView, 25), 50)
                    // The input field keeps focus, so the keyboard can return to it.
                    boardView.inputEt.requestFocus()
                }
            }

            13 -> {
                val activity = target as FindFriendFormActivity
                // When random search is not selected, only strict search does anything; with
                // neither radio checked the click is ignored.
                if (!activity.randomSearchRadio.isChecked) {
                    if (activity.strictSearchRadio.isChecked) {
                        val trim = activity.uidEdit.text.toString().trim()
                        // Blank input after trimming sets an error on the field and stops.
                        if (StringUtils2.isEmpty(trim, false)) {
                            activity.uidEdit.error =
                                activity.getResString(R.string.sns_find_firend_form_check_text_empty)
                            return
                        } else if (trim.matches("^[0-9_]+$".toRegex()) || isValidEmail(trim)) {
                            val isEmailInput = isValidEmail(trim)
                            // If the entry identifies the current user, the user's own profile
                            // opens with request code 1 and no search runs.
                            val isLocalUser =
                                GroupChatHelper.isCurrentUser(trim)
                            if (isLocalUser) {
                                val intentFlag = UserInfoFlutterActivity.NO_VALUE
                                activity.startActivityForResult(
                                    Intent(
                                        activity,
                                        UserInfoFlutterActivity::class.java
                                    ), 1
                                )
                                return
                            }
                            ChatNavigator(activity).navigate(
                                isEmailInput,
                                if (isEmailInput) trim else "",
                                if (isEmailInput) "" else trim
                            )
                            return
                        } else {
                            activity.uidEdit.error =
                                activity.getResString(R.string.sns_find_firend_form_check_mail_format)
                        }
                        return
                    }
                    return
                }
                // In random search, "-1" means any, "1" means online and "0" means offline. For
                // example, with the online radio and the male radio checked, both extras are "1".
                val strictOnlineState: String
                if (activity.onlineAllRadio.isChecked) {
                    strictOnlineState = "-1"
                } else {
                    strictOnlineState = if (activity.onlineRadio.isChecked) "1" else "0"
                }
                val strictGenderState = if (activity.genderAllRadio.isChecked) {
                    "-1"
                } else if (activity.maleRadio.isChecked) {
                    "1"
                } else {
                    "0"
                }
                val intent = Intent(activity, FindFriendResultActivity2::class.java)
                // The result screen gets both filters as string extras under these two keys.
                intent.putExtra("__onlineStatus__", strictOnlineState)
                intent.putExtra("__male__", strictGenderState)
                activity.startActivity(intent)
            }

            // Actions 14, 15 and 16 finish the friend list, save the remark through
            // FriendRemarkSaver, and open the invite screen.
            14 -> {
                val activity = target as FriendListActivity
                val flag = FriendListActivity.DEFAULT_FLAG
                activity.finish()
            }

            15 -> {
                val activity = target as FriendRemarkEditActivity
                val flag = FriendRemarkEditActivity.DEFAULT_FLAG
                FriendRemarkSaver(activity).save()
            }

            16 -> {
                val activity = target as FriendsReqListActivity
                val code = FriendsReqListActivity.DEFAULT_CODE
                activity.startActivity(Intent(activity, InviteFriendActivity::class.java))
            }

            19 -> {
                val adapter = target as LocationPoiAdapter
                // The clicked view must be non-null and carry its row position as an Int tag;
                // otherwise the !! or the cast throws before anything is selected.
                val position = view!!.tag as Int
                adapter.setSelectedPosition(position)
                // Without a callback, only the adapter's selected row changes.
                adapter.callback?.let { poiPickerCallback ->
                    val activity = poiPickerCallback.activity
                    // The pending flag is cleared and the GPS button icon is reset before the
                    // camera moves to the chosen POI.
                    try {
                        activity.locationPending = false
                        activity.myLocationButton.setImageResource(com.selsatec.chat.R.drawable.chatting_location_gps_black)
                        // The activity's item list is indexed by the same position. Any failure,
                        // such as a bad cast or an out-of-range index, is caught, logged and shown
                        // as a long toast (duration 1 is Toast.LENGTH_LONG).
                        val item = (activity.dataView.items as ArrayList<*>)[position] as PoiItem
                        activity.moveCamera(item.latLonPoint.latitude, item.latLonPoint.longitude)
                    } catch (e: Exception) {
                        val initialState = GetLocationActivity.INIT_STATE
                        Log.w("GetLocationActivity", e)
                        Toast.makeText(
                            activity,
                            LocaleStrings.translate(activity, "location_no_valid_result"),
                            1
                        ).show()
                    }
                }
            }

            21 -> {
                val activity = target as GroupMemberActivity
                // Mode 0 needs at least one selected member, or a warning toast is shown. Mode 1
                // runs update type 1 only for the group owner with a non-empty selection. Mode 2
                // runs type 2 even with an empty list. Mode 3 runs type 3 with no list. Any other
                // mode does nothing.
                when (activity.usedFor) {
                    0 -> {
                        if (activity.selectedMembers.size > 0) {
                            DispatchingAsyncTask(activity).execute()
                        } else {
                            ImageUtils.showToast(
                                activity,
                                "请选择要加入群聊的好友！",
                                0,
                                ToastType.WARN
                            )
                        }
                    }

                    1 -> {
                        if (activity.isGroupOwner) {
                            val removedMembers = activity.selectedMemberInfos
                            if (removedMembers.size > 0) {
                                GroupMemberUpdateTask(activity).execute(1, removedMembers)
                            }
                        }
                    }

                    2 -> {
                        val addedMembers = activity.selectedMemberInfos
                        GroupMemberUpdateTask(activity).execute(2, addedMembers)
                    }

                    3 -> {
                        GroupMemberUpdateTask(activity).execute(3)
                    }
                }
            }

            22 -> {
                val adapter = target as GroupMemberGridAdapter
                // The pager's payload must be a GroupInfoActivityV2. The member screen opens in
                // mode 2 with the group id and owner flag, and nothing happens without a pager.
                adapter.pager?.let { pager ->
                    val activity = pager.payload as GroupInfoActivityV2
                    val intent = ChatIntentFactory.createGroupMemberIntent(
                        activity,
                        2,
                        activity.groupInfo.g_id,
                        activity.isOwner(),
                        null,
                        false
                    )
                    activity.startActivity(intent)
                }
            }

            // Actions 23 and 24 both open group selection with a null argument, from the fragment
            // or from the helper's fragment.
            23 -> {
                val fragment = target as GroupsFragment
                GroupsFragment.startGroupSelection(fragment.activity, null)
            }

            24 -> {
                val fragment = target as GroupsActivityHelper
                GroupsFragment.startGroupSelection(fragment.fragment.activity, null)
            }

            25 -> {
                val activity = target as JoinGroupActivity
                val joinBy = JoinGroupActivity.DEFAULT_JOIN_BY
                val group = MyApplication.sInstance.imManager.sessionManager
                    .findGroupById(activity.groupId)
                // A group the session manager already knows opens its chat at once, and the join
                // screen finishes.
                if (group != null) {
                    val intent = ChatIntentFactory.createGroupChattingIntent(
                        activity,
                        group.g_id,
                        group.g_name,
                        true
                    )
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.showLoading(activity.getResString(R.string.join_group_activity_join_loading))
                    val viewModel = activity.viewModel
                    val groupId = activity.groupId
                    val sharedByUid = activity.sharedByUid
                    val sharedByUser = activity.sharedByUser
                    // When no sharer user object is loaded, the sharer's uid stands in as the
                    // display name.
                    val sharedByName = if (sharedByUser == null) sharedByUid else sharedByUser.nickname
                    val joinType = activity.joinBy
                    Log.i("s83", "@@@@【s83】submitJoinGroup。。。。")
                    // Only one join request may be in flight at a time
                    val pendingJoins = viewModel.pendingCount
                    // The counter is raised before the task is queued, so a second click before
                    // the task runs sees a positive count and queues nothing; the loading
                    // indicator is still shown.
                    if (pendingJoins.get() <= 0) {
                        pendingJoins.incrementAndGet()
                        (MyApplication.sInstance.imManager.threadManager.executor as java.util.concurrent.ExecutorService).execute(
                            DispatchTask4(viewModel, groupId, joinType, sharedByUid, sharedByName)
                        )
                    }
                }
            }

            26 -> {
                // Action 26 opens the system settings screen from the alarms fragment that belongs
                // to the FieldSchema2 target; "android.settings.SETTINGS" is the value of
                // Settings.ACTION_SETTINGS.
                val adapter = target as FieldSchema2
                val fragment = adapter.fragment as AlarmsFragment
                fragment.startActivity(Intent().setAction("android.settings.SETTINGS"))
            }

            else -> {
                // The fallback branch only finishes the devices activity.
                val activity = target as PcDevicesActivity
                val flag = PcDevicesActivity.NO_FLAGS
                activity.finish()
            }
        }
    }
}
