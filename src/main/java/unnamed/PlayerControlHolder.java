/*
 * Row holder in a PlayerControlView list that finds the main text, sub text and icon views and
 * sends item clicks to a DispatchClickListener built with code 2.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import life.dp.app.R;

public final class PlayerControlHolder extends androidx.recyclerview.widget.r {
  public final TextView mainText;
  public final TextView subText;
  public final ImageView iconView;
  public final PlayerControlView playerView;

  public PlayerControlHolder(PlayerControlView playerView, View itemView) {
    super(itemView);
    this.playerView = playerView;
    // Below SDK level 26 the row is made focusable explicitly here.
    if (ArraySearchUtil.SDK_INT < 26) itemView.setFocusable(true);
    this.mainText = (TextView) itemView.findViewById(R.id.exo_main_text);
    this.subText = (TextView) itemView.findViewById(R.id.exo_sub_text);
    this.iconView = (ImageView) itemView.findViewById(R.id.exo_icon);
    itemView.setOnClickListener(new DispatchClickListener(this, 2));
  }
}
