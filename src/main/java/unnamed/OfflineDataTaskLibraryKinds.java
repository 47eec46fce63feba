// Copy of library internals (androidx JobIntentService's work-queue processor) split out of OfflineDataTask; left out of the build: no app path builds kind 1 and it reads JobIntentService's obfuscated internal fields.
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class OfflineDataTaskLibraryKinds extends AsyncTask {

	// selects which background job this task runs
	public final int taskType;
	public Object target;

	public OfflineDataTaskLibraryKinds(Object target, int taskType) {
		this.taskType = taskType;
		this.target = target;
	}

	@Override
	public final Object doInBackground(Object... params) {
		switch (taskType) {
			case 1:
				// process queued job work items until the queue is empty
				while (true) {
					JobIntentService service = (JobIntentService) target;
					JobEngine engine = service.a;
					WorkItemWrapper work;
					JobWorkItem item = null;
					synchronized (engine.lock) {
						JobParameters jobParams = engine.params;
						if (jobParams != null) {
							item = jobParams.dequeueWork();
						}
					}
					if (item != null) {
						item.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
						work = new WorkItemWrapper(engine, 22, item, false);
					} else {
						work = null;
					}
					if (work == null) {
						return null;
					}
					JobIntentService handler = (JobIntentService) target;
					((JobWorkItem) work.item).getIntent();
					handler.a();
					synchronized (((JobEngine) work.owner).lock) {
						JobParameters jobParams = ((JobEngine) work.owner).params;
						if (jobParams != null) {
							jobParams.completeWork((JobWorkItem) work.item);
						}
					}
				}
		}
		return null;
	}
}
