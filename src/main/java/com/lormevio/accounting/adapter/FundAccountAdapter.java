/*
 * Feeds a two-level expandable list of fund accounts. Top-level accounts are the groups, and each
 * group's sub-accounts come from a map keyed by the group's position. setData replaces both
 * collections together and triggers a redraw. Every count, item and view method then reads from
 * those collections, so the map keys must match indexes in the accounts list.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundAccountAdapter extends BaseExpandableListAdapter {
    private final Context context;//上下文对象
    private List<FundAccount> accounts = new ArrayList<>();
    /**
     * Keys are group indexes into accounts, not account ids. A group with no entry has no
     * children.
     */
    private Map<Integer, List<FundAccount>> childrenByGroup = new HashMap<>();//第一级子目录

    public FundAccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given contents into the adapter's own list and map instead of keeping the
     * caller's objects. Clearing runs first, so passing back the list or map from getAccounts or
     * getChildrenMap would leave both empty.
     */
    public void setData(List<FundAccount> accounts, Map<Integer, List<FundAccount>> childrenByGroup) {
        this.accounts.clear();
        this.childrenByGroup.clear();
        this.accounts.addAll(accounts);
        this.childrenByGroup.putAll(childrenByGroup);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what the adapter
     * serves.
     */
    public List<FundAccount> getAccounts() {
        return accounts;
    }

    public Map<Integer, List<FundAccount>> getChildrenMap() {
        return childrenByGroup;
    }

    @Override
    public int getGroupCount() {
        return accounts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing map entry counts as zero children, so such a group cannot expand.
        List<FundAccount> children = childrenByGroup.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return accounts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<FundAccount> children = childrenByGroup.get(groupPosition);
        return children == null ? null : children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id. For example, group 2, child 3 gives 2*100+3+1 = 204.
        return groupPosition * 100 + childPosition + 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions and change when data moves, so they are reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_top_parent_fund, parent, false);
        }
        FundAccount account = accounts.get(groupPosition);
        JZImageView fundIcon = convertView.findViewById(R.id.fund_ic);
        TextView fundName = convertView.findViewById(R.id.fund_name);
        TextView childrenNames = convertView.findViewById(R.id.tv_children);
        ImageView group_icon = convertView.findViewById(R.id.indicator);
        View bottom_div = convertView.findViewById(R.id.bottom_div);
        View topView = convertView.findViewById(R.id.top_div);


        String fundIc = account.getIcon();
        // The branch depends on com.h.a.d_2.a().b(). When it is true, the icon name is set
        // together with the skin_color_text_second color; otherwise only the name is set.
        if (com.h.a.d_2.a().b()) {
            fundIcon.setImageState(new JZImageView.ImageStateBuilder()
                    .name(fundIc)
                    .color(CommonUtils.getColor(context, R.color.skin_color_text_second)));
        } else {
            fundIcon.setImageName(fundIc);
        }
        fundName.setText(account.getAccountName());
        bottom_div.setVisibility(groupPosition == (getGroupCount() - 1) ? View.INVISIBLE : View.VISIBLE);
        topView.setVisibility(groupPosition == 0 ? View.VISIBLE : View.INVISIBLE);

        // An expanded group hides its bottom divider because its children follow directly.
        // Collapsing restores the divider, except on the last group.
        if (isExpanded) {
            bottom_div.setVisibility(View.INVISIBLE);
            group_icon.setImageResource(R.drawable.ic_triangle_up);
        } else {
            if (groupPosition != getGroupCount() - 1) {
                bottom_div.setVisibility(View.VISIBLE);
            }
            group_icon.setImageResource(R.drawable.ic_triangle_down);
        }
        List<FundAccount> children = childrenByGroup.get(groupPosition);
        // Names are joined with 、 and the trailing one is cut off, so children A and B build
        // "A、B、" and show "A、B". The size check keeps substring from running on an empty builder.
        // Without children, the summary and the arrow are removed from the layout.
        if (children != null && children.size() > 0) {
            childrenNames.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (FundAccount child : children) {
                builder.append(child.getAccountName() + "、");
            }
            childrenNames.setText(builder.substring(0, builder.length() - 1));
            group_icon.setVisibility(View.VISIBLE);

        } else {
            childrenNames.setVisibility(View.GONE);
            group_icon.setVisibility(View.GONE);

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_secondary_parent_fund, parent, false);
        }
        JZImageView fundIcon = convertView.findViewById(R.id.fund_ic);
        TextView fundName = convertView.findViewById(R.id.fund_name);
        // There is no null check here. The list only asks for child views of groups whose
        // getChildrenCount is above zero, and that requires a map entry.
        List<FundAccount> children = childrenByGroup.get(groupPosition);
        FundAccount account = children.get(childPosition);
        String fundIc = account.getIcon();
        if (com.h.a.d_2.a().b()) {
            fundIcon.setImageState(new JZImageView.ImageStateBuilder()
                    .name(fundIc)
                    .color(CommonUtils.getColor(context, R.color.skin_color_text_second)));
        } else {
            fundIcon.setImageName(fundIc);
        }
        fundName.setText(account.getAccountName());
        View bottom_div = convertView.findViewById(R.id.bottom_div);
        // The last child of a group drops its divider.
        bottom_div.setVisibility(childPosition == (children.size() - 1) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
