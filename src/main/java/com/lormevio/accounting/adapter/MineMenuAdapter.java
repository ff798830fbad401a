/*
 * Builds and maintains the entries of the personal menu page. Each entry is a BannerItem with a
 * title, an icon, an optional dot, a subtitle or balance, and its own click action. The
 * constructor fills the fixed entries. updateTopItems, updateWalletItem and updateFeatureItems
 * later swap in server-driven entries: each first removes its own kind, recognized by icon
 * resource id (0 for top entries), then inserts at the front. updateFeatureItems places its
 * entries after whatever top and wallet entries exist when it runs. getView renders one entry,
 * including dividers, skin tint and the invite icon's shake animation.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.BannerItem;
import com.lormevio.accounting.data.RedDotData;
import com.lormevio.accounting.jz.ActivityListActivity;
import com.lormevio.accounting.jz.FocusTopicActivity;
import com.lormevio.accounting.jz.HelpAndFeedbackActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LoginsActivity;
import com.lormevio.accounting.jz.LovePraiseActivity;
import com.lormevio.accounting.jz.WalletActivity;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.jz.invite.InviteUserActivity;
import com.lormevio.accounting.jz.remind.RemindListActivity;
import com.lormevio.accounting.jz.setup.CheckBphoneActivity;
import com.lormevio.accounting.jz.skin.SkinListActivity;
import com.lormevio.accounting.jz.wish.WishRecordActivity;
import com.lormevio.accounting.net.ApiResponse;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.CommonUtils;
import com.lormevio.accounting.utils.EventTracker;
import com.lormevio.accounting.utils.PreferenceUtils;
import com.lormevio.accounting.utils.StringUtils;
import com.lormevio.accounting.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MineMenuAdapter extends BaseListAdapter<BannerItem> {

    public static final String TAG = "MineMenuAdapter";
    public static final String TITLE_WALLET = "我的钱包";
    public static final String TITLE_FOLLOWED_TOPIC = "关注的话题";
    public static final String TITLE_JOINED_ACTIVITY = "参与的活动";
    public static final String TITLE_SHARE_APP = "分享APP赢iPhone X";
    public static final String TITLE_WISH = "心愿存钱";
    public static final String TITLE_REMIND = "记账提醒";
    public static final String TITLE_PERIODIC = "周期记账";
    public static final String TITLE_SKIN = "主题皮肤";
    public static final String TITLE_HELP = "帮助与反馈";
    public static final String TITLE_LOVE_PRAISE = "爱的鼓励";

    /**
     * Stored by setSkinVersion and written to preferences when the skin entry is tapped. Zero
     * means no version has been supplied.
     */
    private int skinVersion;

    //用于判断是否需要应用换肤的文本颜色
    private boolean useSkinColor;

    public MineMenuAdapter(Context context, boolean useSkinColor) {
        super(context);
        this.useSkinColor = useSkinColor;
        setData(buildMenuItems(context), false);
    }

    /**
     * Fixed entries in display order are wallet, wish, remind, periodic, skin, help and love
     * praise. The wallet entry built here lasts only until updateWalletItem runs, because that
     * method removes every ic_wallet item and adds its own.
     */
    private List<BannerItem> buildMenuItems(final Context context) {
        List<BannerItem> menuTopList = new LinkedList<>();
        menuTopList.add(0, new BannerItem(R.drawable.ic_wallet, false, getIconUri(R.drawable.ic_wallet), false, TITLE_WALLET, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unregistered users get a sign-in prompt and, after a 1000 ms delay, the
                        // login screen. The return keeps the network check from running.
                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                            Toast toast = Toast.makeText(getContext(), "请先登录", Toast.LENGTH_LONG);
                            ToastUtils.showToast(toast, 1000);
                            new Handler()
                                    .postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = LoginsActivity.getStartIntent(getContext(), 0, false);
                                                    getContext().startActivity(intent);

                                                }
                                            },
                                            1000);
                            return;
                        }
                        // Offline users get a network error. Otherwise this entry only shows a
                        // loading message; the wallet screen is opened only by the entries
                        // updateWalletItem adds.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        Toast.makeText(context, "数据请求中...", Toast.LENGTH_LONG).show();
                    }
                }));
        menuTopList.add(new BannerItem(R.drawable.ic_wish_def, false, getIconUri(R.drawable.ic_wish_def), false, TITLE_WISH, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startIntent(new Intent(getContext(), WishRecordActivity.class));
                        EventTracker.onEvent(JZApp.getAppContext(), "mine_wish", "心愿");
                    }
                }));
        menuTopList.add(new BannerItem(R.drawable.ic_tixing_mine_def, true, getIconUri(R.drawable.ic_tixing_mine_def), false, TITLE_REMIND, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(new Intent(getContext(), RemindListActivity.class));
                EventTracker.onEvent(JZApp.getAppContext(), "mine_remind", "提醒");
            }
        }));
        menuTopList.add(new BannerItem(R.drawable.ic_zhouqi_mine, true, getIconUri(R.drawable.ic_zhouqi_mine), false, TITLE_PERIODIC, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Periodic bookkeeping is refused while the current user's extra data marks a
                // shared book.
                if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
                    ToastUtils.makeText(getContext().getApplicationContext(), "共享账本暂无法设置周期记账", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), AutoAccountConfigActivity.class);
                    startIntent(intent);
                }
            }
        }));
        menuTopList.add(new BannerItem(R.drawable.ic_pifu_def, true, getIconUri(R.drawable.ic_pifu_def), true, TITLE_SKIN, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the skin version known at tap time under SP_SKIN_VERSION. Nothing is
                // written until setSkinVersion supplies a positive number.
                if (skinVersion > 0) {
                    PreferenceUtils.putString(getContext(), "SP_SKIN_VERSION", skinVersion + "");
                }
                startIntent(new Intent(getContext(), SkinListActivity.class));
            }
        }));
        menuTopList.add(new BannerItem(R.drawable.ic_fankui_def, false, getIconUri(R.drawable.ic_fankui_def), false, TITLE_HELP, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(new Intent(getContext(), HelpAndFeedbackActivity.class));
            }
        }));
        // The item is built before its listener so the listener can refer to this same item and
        // clear its dot. The dot's first state comes from the SP_LOVE_PRISE_DOT preference, which
        // defaults to true until the first tap.
        final BannerItem loveItem = new BannerItem(R.drawable.ic_haoping_def, true, getIconUri(R.drawable.ic_haoping_def),
                PreferenceUtils.getBoolean(getContext(), "SP_LOVE_PRISE_DOT", true), TITLE_LOVE_PRAISE, null, null);
        loveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(getContext(), "love_praise_click", "爱的鼓励");
                startIntent(new Intent(getContext(), LovePraiseActivity.class));
                //更新sp的数据,隐藏小标记
                PreferenceUtils.putBoolean(getContext(), "SP_LOVE_PRISE_DOT", false);
                // Persisting false keeps the dot hidden on later launches. Clearing it on the item
                // and notifying hides it right away.
                loveItem.setShowDot(false);
                notifyDataSetChanged();
            }
        });
        menuTopList.add(loveItem);
        return menuTopList;
    }

    private Uri getIconUri(int resId) {
        // Forms an android.resource URI from the package name and the drawable's entry name,
        // ending in /drawable/ic_wallet for the wallet icon. Picasso can load this URI.
        return Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/" + getContext().getResources().getResourceEntryName(resId));
    }

    private void startIntent(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * Only the first ic_pifu_def entry is touched, and the list is redrawn only when its dot
     * actually changes.
     */
    public void setSkinDot(boolean value) {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            BannerItem item = getData().get(i);
            if (item.getIconRes() == R.drawable.ic_pifu_def) {
                if (item.isShowDot() != value) {
                    item.setShowDot(value);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void setSkinVersion(int skinVersion) {
        this.skinVersion = skinVersion;
    }

    /**
     * Top entries are those with icon resource 0. All old ones are removed through the iterator,
     * which allows deleting while walking the list. The new ones are then inserted at index 0 in
     * their given order. A null or empty list only removes the old entries.
     */
    public void updateTopItems(List<BannerItem> topItems) {
        Iterator<BannerItem> itemIterator = getData().iterator();
        while (itemIterator.hasNext()) {
            BannerItem bannerItem = itemIterator.next();
            if (bannerItem.getIconRes() == 0) {
                itemIterator.remove();
            }
        }

        if (topItems != null && topItems.size() > 0) {
            getData().addAll(0, topItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the wallet entry at position 0 from the balance response, after removing any
     * existing one. A null response gives an entry that only shows a maintenance message. A
     * successful response gives an entry showing the balance. Any other response gives an entry
     * whose click checks login and the error code before opening the wallet.
     */
    public void updateWalletItem(final ApiResponse<RedDotData> apiResponse) {
        Iterator<BannerItem> itemIterator = getData().iterator();
        while (itemIterator.hasNext()) {
            BannerItem bannerItem = itemIterator.next();
            if (bannerItem.getIconRes() == R.drawable.ic_wallet) {
                itemIterator.remove();
            }
        }

        if (apiResponse == null) {
            getData().add(0, new BannerItem(R.drawable.ic_wallet, false, getIconUri(R.drawable.ic_wallet), false, TITLE_WALLET,
                    null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "系统维护中...", Toast.LENGTH_LONG).show();
                }
            }));
            notifyDataSetChanged();
            return;
        }
        if (apiResponse.isSuccess()) {
            // Uses two decimals in the default locale, so 12.5 becomes "12.50", which getView
            // shows as "12.50元".
            String money = String.format("%.2f", apiResponse.getResult().getMoney());
            getData().add(0, new BannerItem(R.drawable.ic_wallet, false, TITLE_WALLET, money, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent(WalletActivity.getStartIntent(getContext()));
                    EventTracker.onEvent(JZApp.getAppContext(), "mine_wallet", "点“我的钱包”");
                }
            }));
            notifyDataSetChanged();
        } else {
            getData().add(0, new BannerItem(R.drawable.ic_wallet, false, getIconUri(R.drawable.ic_wallet), false, TITLE_WALLET, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!JZApp.getCurrentUser().isUserRegistered()) {
                                Toast toast = Toast.makeText(getContext(), "请先登录", Toast.LENGTH_LONG);
                                ToastUtils.showToast(toast, 1000);
                                new Handler()
                                        .postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = LoginsActivity.getStartIntent(getContext(), 0, false);
                                                        getContext().startActivity(intent);

                                                    }
                                                },
                                                1000);
                                return;
                            }
                            // For the two listed error codes, the user is sent to the
                            // phone-binding check instead, after 4 is stored under SP_BIND_JUMP1.
                            // The response checked is the one captured when the entry was built,
                            // not one fetched at click time.
                            if (apiResponse.getCode() == -4001 || apiResponse.getCode() == -4014) {
                                Toast.makeText(getContext(), "请绑定手机后查看", Toast.LENGTH_LONG).show();
                                PreferenceUtils.putInt(getContext(), "SP_BIND_JUMP1", 4);
                                Intent intent = new Intent(getContext(), CheckBphoneActivity.class);
                                getContext().startActivity(intent);
                                return;
                            }
                            startIntent(WalletActivity.getStartIntent(getContext()));
                            EventTracker.onEvent(JZApp.getAppContext(), "mine_wallet", "点“我的钱包”");
                        }
                    }
            ));
            notifyDataSetChanged();
        }
    }

    public void updateFeatureItems(int activityCount, int topicCount, int inviteFlag) {
        //分享APP赢iPhone X插入的角标
        int featureItemStartIndex = 0;
        // Counts entries with icon 0 or ic_wallet wherever they sit, and insertion starts at that
        // count. This relies on those entries leading the list, as updateTopItems and
        // updateWalletItem place them. For example, two top entries plus the wallet give index 3.
        for (BannerItem item : getData()) {
            //我的钱包与顶部item的数量
            if (item.getIconRes() == 0 || item.getIconRes() == R.drawable.ic_wallet) {
                featureItemStartIndex++;
            }
        }
        // Old invite, activity and topic entries are removed so repeated calls don't duplicate
        // them. None of these entries were in the count above, so removing them after counting
        // leaves the start index correct.
        Iterator<BannerItem> bannerItemIterator = getData().iterator();
        while (bannerItemIterator.hasNext()) {
            BannerItem item = bannerItemIterator.next();
            if (item.getIconRes() == R.drawable.ic_activity || item.getIconRes() == R.drawable.ic_topic || item.getIconRes() == R.drawable.ic_mine_invite) {
                bannerItemIterator.remove();
            }
        }

        boolean isInviteTopItem = false;
        // SP_PHONE_STATE becomes 1 only if it is still unset; an existing value is kept. A tap
        // sets it to 2. getView shakes the icon for state 1, shows it still for 2 and hides it for
        // 0, so the shake lasts until the first tap.
        if (inviteFlag == 1) {
            isInviteTopItem = true;
            int phoneState = PreferenceUtils.getInt(getContext(), "SP_PHONE_STATE", -1);
            if (phoneState == -1) {
                PreferenceUtils.putInt(getContext(), "SP_PHONE_STATE", 1);
            }
            BannerItem inviteItem = new BannerItem(R.drawable.ic_mine_invite, false, getIconUri(R.drawable.ic_mine_invite), false, TITLE_SHARE_APP, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent(new Intent(getContext(), InviteUserActivity.class));
                    //点击后不再播放动画
                    PreferenceUtils.putInt(getContext(), "SP_PHONE_STATE", 2);
                }
            });

            //设置加动画不加动画
            inviteItem.setPhoneState(PreferenceUtils.getInt(getContext(), "SP_PHONE_STATE", 0));
            //插入分享APP赢
            getData().add(featureItemStartIndex, inviteItem);
            // Each insertion moves the start index on, so the entries end up in the order invite,
            // activity, topic.
            featureItemStartIndex++;
        }
        if (activityCount > 0) {
            // isInviteTopItem, true only when the invite entry was just added, becomes the second
            // constructor argument of the activity and topic entries.
            getData().add(featureItemStartIndex, new BannerItem(R.drawable.ic_activity, isInviteTopItem, getIconUri(R.drawable.ic_activity), false, TITLE_JOINED_ACTIVITY, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent(ActivityListActivity.getStartIntent(getContext(), 1));
                    EventTracker.onEvent(JZApp.getAppContext(), "mine_activity", "参与的活动");
                }
            }));
            featureItemStartIndex++;
        }
        if (topicCount > 0) {
            getData().add(featureItemStartIndex, new BannerItem(R.drawable.ic_topic, isInviteTopItem, getIconUri(R.drawable.ic_topic), false, TITLE_FOLLOWED_TOPIC, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent(new Intent(getContext(), FocusTopicActivity.class));
                    EventTracker.onEvent(JZApp.getAppContext(), "mine_topic", "关注的话题");
                }
            }));
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so getView reapplies or clears the tint on every visible icon.
     */
    public void setUseSkinColor(boolean useSkinColor) {
        this.useSkinColor = useSkinColor;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = getInflater().inflate(R.layout.list_mine_item, parent, false);
        }
        TextView title = (TextView) ViewFinder.findView(itemView, R.id.mine_menu_name);
        TextView subTitle = (TextView) ViewFinder.findView(itemView, R.id.mine_menu_sub_title);
        JZImageView icon = (JZImageView) ViewFinder.findView(itemView, R.id.mine_menu_icon);
        final View dot = ViewFinder.findView(itemView, R.id.new_message_dot);
        TextView tipMoneyTv=(TextView)ViewFinder.findView(itemView,R.id.tv_totalMoney);
        View itemDiv = ViewFinder.findView(itemView, R.id.item_div);
        View itemGap = ViewFinder.findView(itemView, R.id.item_gap);
        View divTop=ViewFinder.findView(itemView,R.id.div_top);
        View divBottom=ViewFinder.findView(itemView,R.id.div_bottom);
        View phone = ViewFinder.findView(itemView, R.id.phone);
        dot.setVisibility(View.GONE);

        BannerItem item = getData().get(position);
        subTitle.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? View.GONE : View.VISIBLE);
        subTitle.setText(item.getSubTitle());
        dot.setVisibility(item.isShowDot() ? View.VISIBLE : View.GONE);
        title.setText(item.getTitle());

        // The balance text appears only when the item carries a money string, shown with the 元
        // suffix.
        tipMoneyTv.setVisibility(TextUtils.isEmpty(item.getMoney()) ? View.GONE : View.VISIBLE);

        if (StringUtils.isNotEmpty(item.getMoney())) {
            tipMoneyTv.setText(String.format("%s元", item.getMoney()));
        }
        // A positive resource id is set directly. Any Picasso load still pending for this recycled
        // view is cancelled first, so it can't overwrite the icon later. Entries with id 0, the
        // top entries, load from their URI under TAG.
        if (item.getIconRes() > 0) {
            Picasso.with(getContext())
                    .cancelRequest(icon);
            icon.setImageResource(item.getIconRes());
        } else { //XXX 忽略图片没有传的情况吧
            Picasso.with(getContext())
                    .load(item.getIconUri())
                    .tag(TAG)
                    .into(icon);
        }
        // The color from com.h.a.d_2.a().e().b("skin_color_text_second") is applied only when skin
        // colors are on and the value isn't -1. Otherwise the icon state is reset, which also
        // clears a tint left on a recycled view.
        if (useSkinColor) {
            int skinColor = com.h.a.d_2.a().e().b("skin_color_text_second");
            if (skinColor != -1) {
                icon.setImageState(new JZImageView.ImageStateBuilder().color(skinColor));
            } else {
                icon.resetImageState();
            }

        } else {
            icon.resetImageState();
        }

        // Phone states follow updateFeatureItems. State 0 hides the view. State 1 starts from
        // rotation 0 and shakes for 800 ms after a 100 ms delay. State 2 cancels any running
        // animation and shows the view still.
        if (item.getPhoneState() == 0) {
            phone.setVisibility(View.GONE);
        } else if (item.getPhoneState() == 1) {
            phone.setVisibility(View.VISIBLE);
            phone.setRotation(0);
            phone.animate()
                    .rotation(15.0F)
                    .setInterpolator(new ShakeInterpolator())
                    .setStartDelay(100L)
                    .setDuration(800L)
                    .start();
        } else if (item.getPhoneState() == 2) {
            phone.animate().cancel();
            phone.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(item.getOnClickListener());

        // There are three divider layouts. A same-group entry below another uses the inline
        // divider. The first row always gets top and bottom borders with no gap, even if marked
        // same-group. Any other row starts a new block with a gap and borders.
        if (item.isSameGroup() && position > 0) {
            itemGap.setVisibility(View.GONE);
            itemDiv.setVisibility(View.VISIBLE);
            divTop.setVisibility(View.GONE);
            divBottom.setVisibility(View.GONE);
        } else if(position==0){
            itemGap.setVisibility(View.GONE);
            itemDiv.setVisibility(View.GONE);
            divTop.setVisibility(View.VISIBLE);
            divBottom.setVisibility(View.VISIBLE);
        } else {
            itemGap.setVisibility(View.VISIBLE);
            itemDiv.setVisibility(View.GONE);
            divTop.setVisibility(View.VISIBLE);
            divBottom.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    /**
     * Returns -sin(6πv), three full sine cycles over the animation. With the 0 to 15° rotation
     * target, the view swings both ways: v=1/12 gives -1, so -15°; v=0.25 gives 1, so 15°; and v=1
     * gives 0, ending back at 0°.
     */
    private static class ShakeInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float v) {
            return -(float) Math.sin((v * 6 * Math.PI));
        }
    }
}
