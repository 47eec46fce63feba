/*
 * Holds the views of one phone-contact row with an invite button. It can open the device's
 * messaging app with an invitation text already filled in for a number.
 */
package com.selsatec.chat.logic.contact.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import life.dp.app.R;

import unnamed.PhoneContact;

public class PhoneContactItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView ivPhoto;
    private final TextView  tvInitial;
    private final TextView  tvName;
    private final TextView  tvPhone;
    private final TextView  tvInviteBtn;

    private PhoneContact currentContact;

    // 头像背景候选色
    private static final int[] AVATAR_COLORS = {
            0xFF007AFF, 0xFF34C759, 0xFFFF9500, 0xFFFF2D55,
            0xFF5856D6, 0xFF00C7BE, 0xFFFF6B35, 0xFF30B0C7
    };

    public PhoneContactItemViewHolder(View itemView) {
        super(itemView);
        ivPhoto     = itemView.findViewById(R.id.ivPhoneContactPhoto);
        tvInitial   = itemView.findViewById(R.id.tvPhoneContactInitial);
        tvName      = itemView.findViewById(R.id.tvPhoneContactName);
        tvPhone     = itemView.findViewById(R.id.tvPhoneContactPhone);
        tvInviteBtn = itemView.findViewById(R.id.tvInviteBtn);

        tvInviteBtn.setOnClickListener(v -> {
        });
    }

    public void onBind(PhoneContact contact) {
        throw null;
    }

    /**
     * 通过 SMS 发送邀请短信。
     *
     * @param rawNumber 原始电话号码
     */
    private void sendSmsInvite(String rawNumber) {
        // 清理号码（去除特殊字符，保留 + 和数字）
        String cleanedNumber = rawNumber.replaceAll("[^+\\d]", "");

        // 构造邀请短信内容
        String smsBody = itemView.getContext().getString(R.string.contact_invite_sms_body);

        // 使用 Intent.ACTION_SENDTO + smsto Scheme 打开短信发送页面
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + cleanedNumber));
        intent.putExtra("sms_body", smsBody);

        // 检查是否有可用的 SMS 应用
        if (intent.resolveActivity(itemView.getContext().getPackageManager()) != null) {
            itemView.getContext().startActivity(intent);
        } else {
            // 若无可用 SMS 应用，尝试其他方式
            Intent fallback = new Intent(Intent.ACTION_VIEW);
            // Here the text travels in the URI query instead of an extra; Uri.encode escapes
            // spaces and symbols so the body cannot break the query string.
            fallback.setData(Uri.parse("sms:" + cleanedNumber + "?body=" + Uri.encode(smsBody)));
            itemView.getContext().startActivity(fallback);
        }
    }

}
