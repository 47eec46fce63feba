/*
 * Reports profile counts back through a Flutter MethodChannel result, as a map with photosCount
 * and voiceCount keys.
 */
package unnamed;

import com.selsatec.chat.logic.profile.ProfileCountsRequest;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class ProfileCountsListener extends ProfileCountsRequest {
  public final MethodChannel.Result result;

  /**
   * photosCount is filled in by setPhotosCount and is read only when the voice count arrives.
   */
  public int photosCount = 0;
  public int voiceCount = 0;
  public boolean resultSent = false;

  public ProfileCountsListener(String userId, MethodChannel.Result result) {
    super(userId);
    this.result = result;
  }

  @Override
  public void onResult(Object obj) {
    onServerData((DataFromServer) obj);
  }

  // Переопределяем метод обработки данных
  @Override
  public void onServerData(DataFromServer data) {
    // super runs first, so a voice count delivered during it sets resultSent and suppresses the
    // zero fallback below.
    super.onServerData(data);

    // Если результат ещё не отправлен, отправляем нулевые счётчики
    if (!resultSent) {
      Map<String, Integer> counts = new HashMap<>();
      counts.put("photosCount", 0);
      counts.put("voiceCount", (int)0);
      result.success(counts);
    }
  }

  // Переопределяем обработчик для счетчика голосовых сообщений
  @Override
  public void onVoiceCountReceived(int count) {
    this.voiceCount = count;
    // Setting the flag before replying records that real counts went out, so later server data
    // does not send zeros.
    resultSent = true;

    Map<String, Integer> counts = new HashMap<>();
    counts.put("photosCount", photosCount);
    counts.put("voiceCount", voiceCount);
    result.success(counts);
  }

  // Сохраняем photosCount
  @Override
  public void setPhotosCount(int count) {
    this.photosCount = count;
  }
}
