// Kinds 2, 9 and 11 of TypedMessageHandler split out of it; left out of the build: no constructor in the app passes these kinds, and the classes they name (DownloadProgress, PaginationView, RealTimeCall) exist nowhere in the tree.
package unnamed;

import android.os.Message;

// The cases of TypedMessageHandler.handleMessage(Message msg), switch (type), moved unchanged.
final class TypedMessageHandlerDeadKinds {
	public Object target;
	public int type;

	public final void handleMessage(Message msg) {
		switch (type) {
			case 2: {
				// 异步保存(下载)的进度与结果
				DownloadProgress musicHandler = (DownloadProgress) target;

				if (msg.obj == null) {
					// arg1 is multiplied by 1024 before dividing by totalSize. For example, arg1 =
					// 512 with totalSize = 1048576 gives 50.
					double progress = msg.arg1 * 1024;
					double progressPercent = progress * 1.0 / musicHandler.totalSize;
					progressPercent *= 100.0D;
					int currentProgress = (int) progressPercent;
					((ProgressDialog) musicHandler.dialog).setProgress(currentProgress);
				} else {
					Boolean success = (Boolean) msg.obj;
					Activity activity = (Activity) musicHandler.activity;
					String message = "出错：请检查sd卡";
					ImageUtils.showToast(activity, message, Toast.LENGTH_SHORT, WidgetUtils.ToastType.ERROR);
				}
				break;
			}
			case 9: {
				PaginationView paginatedListView = (PaginationView) target;
				switch (msg.what) {
					case 3:
						// what 3 ends pull-to-refresh; what 5 ends a load-more and sets the footer
						// label from isEnd.
						PaginationView.getRefreshLayout(paginatedListView).onRefreshComplete();
						break;
					case 5:
						PaginationView.setLoading(paginatedListView, false);
						PaginationView.getLabel(paginatedListView).setText(PaginationView.isEnd(paginatedListView)
								? "No more data"
								: "More");
						PaginationView.getFooter(paginatedListView).setVisibility(View.GONE);
				}
				break;
			}
			case 11: {
				RealTimeCall poller = (RealTimeCall) target;
				switch (msg.what) {
					case 1:
						poller.tick();
						// Each tick posts the next one, so polling continues until what 1 is
						// removed from this handler.
						sendMessageDelayed(obtainMessage(1), Math.round(poller.pollIntervalMs));
						break;
				}
				break;
			}
		}
	}
}
