package unnamed;

import android.view.View;

import life.dp.app.R;

/**
 * The delete button of a profile voice clip's cell (VoiceGridAdapter; position is the cell's):
 * asks first, then DialogClickHandler2 1 deletes the clip (MultiPurposeTask 8).
 */
public final class ProfileVoiceHolder implements View.OnClickListener {
    public final VoiceGridAdapter adapter;
    public int position;

    public ProfileVoiceHolder(VoiceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VariantHolder builder = new VariantHolder(adapter.context);
        builder.setTitleResource(R.string.general_are_u_sure);
        builder.setPositiveButtonResource(R.string.general_ok, new DialogClickHandler2(1, this, adapter.getItemAt(position)));
        builder.setNegativeButtonResource(R.string.general_cancel, null);
        builder.showDialog();
    }
}
