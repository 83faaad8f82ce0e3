/*
 * Supplies the rows of AllViewPointActivity's viewpoint list. Each row is one page of viewpoints
 * drawn as two cells side by side. getCount divides the list size by the activity's page size, and
 * getView copies that row's slice into the shared rowItems/rowPositions arrays. bindViewpoint then
 * fills or hides each cell, choosing its background and padding from the activity's icon tables by
 * position plus a random offset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;

public final class ViewpointAdapter extends BaseAdapter {
    /**
     * This list is null until setViewpoints is called, and while it is null getCount returns 0.
     */
    private ArrayList<Viewpoint> viewpoints = null;
    final AllViewPointActivity activity;
    /**
     * rowItems and rowPositions are scratch arrays sized once from the page size at construction.
     * Every getView call rewrites them, so no state carries over from one row to the next.
     */
    private Viewpoint[] rowItems;
    private int[] rowPositions;
    private Context context;

    public ViewpointAdapter(AllViewPointActivity activity, Context context) {
        this.activity = activity;
        this.rowItems = new Viewpoint[AllViewPointActivity.getPageSize(activity)];
        this.rowPositions = new int[AllViewPointActivity.getPageSize(activity)];
        this.context = context;
    }

    /**
     * With refresh false the list is only stored. The list view does not see the change until
     * notifyDataSetChanged runs later.
     */
    public final void setViewpoints(ArrayList<Viewpoint> viewpoints, boolean refresh) {
        this.viewpoints = viewpoints;
        if (refresh)
            notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // One list row holds a full page of viewpoints
        if (this.viewpoints != null) {
            // The division is done in float and rounded up. For example, 5 viewpoints with a page
            // size of 2 gives ceil(2.5) = 3 rows, and the last row has one empty slot.
            return (int) Math.ceil((float) this.viewpoints.size() / AllViewPointActivity.getPageSize(this.activity));
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // A row has no single backing item, so getItem returns null. Individual cells are
        // identified by the position stored in their own tag.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemHolder itemHolder;
        // A new row inflates the layout, builds one holder per cell and stores the holder in the
        // row's tag. A recycled row reuses those holders without inflating again.
        if (convertView == null) {
            itemHolder = new ItemHolder(this, (byte) 0);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_view_point_item, null);

            itemHolder.view = view;
            itemHolder.firstItem = createHolder(view.findViewById(R.id.all_view_point_item1));

            itemHolder.secondItem = createHolder(view.findViewById(R.id.all_view_point_item2));

            view.setTag(itemHolder);
        } else {
            view = convertView;
            itemHolder = (ItemHolder) view.getTag();
        }

        // This is the list index of the row's first slot. For example, row 2 with a page size of 2
        // starts at index 4.
        int index0 = position * AllViewPointActivity.getPageSize(this.activity);
        int size;
        // When there is no list, or the row starts past its end, every slot is set to null, and
        // bindViewpoint then hides the cells.
        if ((this.viewpoints == null) || ((size = this.viewpoints.size()) < index0)) {
            for (int row = 0; row < AllViewPointActivity.getPageSize(this.activity); row++) {
                this.rowItems[row] = null;
                this.rowPositions[row] = 0;
            }
        } else {
            for (int i = 0; i < AllViewPointActivity.getPageSize(this.activity); i++) {
                int idx = index0 + i;
                if (idx < size)
                    this.rowItems[i] = this.viewpoints.get(idx);
                else {
                    this.rowItems[i] = null;
                }

                // The index is recorded even for empty slots. It has no effect there, because
                // bindViewpoint only uses the position when a viewpoint is present.
                this.rowPositions[i] = idx;
            }
        }

        // Only slots 0 and 1 are bound, matching the two cells that the row layout holds.
        bindViewpoint(this.rowItems[0], itemHolder.firstItem, this.rowPositions[0]);

        bindViewpoint(this.rowItems[1], itemHolder.secondItem, this.rowPositions[1]);

        return view;
    }

    private ViewpointHolder createHolder(View view) {
        ViewpointHolder holder = new ViewpointHolder(this, (byte) 0);

        // Every cell shares the activity's click listener. The cell is told apart by the Integer
        // tag that bindViewpoint sets on it.
        view.setOnClickListener(AllViewPointActivity.getClickListener(this.activity));
        holder.view = view;
        holder.viewpointText = ((TextView) view.findViewById(R.id.viewpoint_item_text));

        holder.avatar = ((ImageView) view.findViewById(R.id.viewpoint_item_img));
        holder.nick = ((TextView) view.findViewById(R.id.viewpoint_item_name));
        holder.progress = ((ProgressBar) view.findViewById(R.id.viewpoint_item_progress));
        holder.count = ((TextView) view.findViewById(R.id.viewpoint_item_count));
        Fonts.defaultFont(holder.viewpointText);
        Fonts.defaultFont(holder.nick);
        Fonts.defaultFont(holder.count);

        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layout != null) {
            // The width is 148 dp converted to pixels, and a height of -2 is WRAP_CONTENT. The
            // left margin is one third of the space left over. For example, at density 2 on a 720
            // px screen the width is 296 and the margin is (720 - 592) / 3 = 42.
            layout.width = ((int) (148.0F * Utils.getScreenDensity(this.context)));
            layout.height = -2;
            layout.leftMargin = ((Utils.getScreenWidth(this.context) - layout.width * 2) / 3);
            view.setLayoutParams(layout);
        }

        return holder;
    }

    private void bindViewpoint(Viewpoint viewpoint, ViewpointHolder holder, int position) {
        if (viewpoint != null) {
            // The value 8 is View.GONE. A recycled cell that was hidden for an empty slot is shown
            // again here.
            if (holder.view.getVisibility() == 8) {
                holder.view.setVisibility(View.VISIBLE);
            }

            String text = viewpoint.getViewpoint();

            // Longer texts get a smaller font
            int length = text.length();
            // The thresholds are checked from largest to smallest. For example, a 25-character
            // text fails the 30 test, passes the 20 test and gets 14.
            if (length >= 30) {
                holder.viewpointText.setTextSize(12.0F);
            } else if (length >= 20) {
                holder.viewpointText.setTextSize(14.0F);
            } else if (length >= 10) {
                holder.viewpointText.setTextSize(16.0F);
            } else if (length >= 5) {
                holder.viewpointText.setTextSize(17.0F);
            } else {
                holder.viewpointText.setTextSize(18.0F);
            }

            // The cell's tag holds the absolute list index. The ItemHolder tag sits on the row
            // view, not on the cell, so the two tags do not overwrite each other.
            holder.view.setTag(Integer.valueOf(position));
            // The background index is (position + random index) % 14, so the icon table needs at
            // least 14 entries. For example, position 5 with random index 10 gives 15 % 14 = 1.
            holder.view.setBackgroundResource(AllViewPointActivity.getIconResIds(this.activity)[((position + AllViewPointActivity.getRandomIndex(this.activity)) % 14)]);

            // The icon table stores four numbers per icon, in setPadding's left, top, right,
            // bottom order, each scaled by screen density. Icon 1, for example, uses entries 4 to
            // 7.
            holder.view.setPadding((int) (AllViewPointActivity.getIconWidths(this.activity)[(0 + 4 * ((position + AllViewPointActivity.getRandomIndex(this.activity)) % 14))] * Utils.getScreenDensity(this.context)), (int) (AllViewPointActivity.getIconWidths(this.activity)[(1 + 4 * ((position + AllViewPointActivity.getRandomIndex(this.activity)) % 14))] * Utils.getScreenDensity(this.context)), (int) (AllViewPointActivity.getIconWidths(this.activity)[(2 + 4 * ((position + AllViewPointActivity.getRandomIndex(this.activity)) % 14))] * Utils.getScreenDensity(this.context)), (int) (AllViewPointActivity.getIconWidths(this.activity)[(3 + 4 * ((position + AllViewPointActivity.getRandomIndex(this.activity)) % 14))] * Utils.getScreenDensity(this.context)));

            holder.viewpointText.setText(text);

            String nick = viewpoint.getUserName();
            // An empty user name shows the no_name string; any other name is shown with an @
            // prefix.
            if (nick.equals(""))
                nick = this.context.getString(R.string.no_name);
            else {
                nick = "@" + nick;
            }
            holder.nick.setText(nick);
            holder.count.setText(new StringBuilder().append(viewpoint.getCount()).append(this.context.getResources().getString(R.string.viewpoint_agree)).toString());

            // The bar's maximum is the activity's attendee count, so its fill shows this
            // viewpoint's count against the total number of attendees.
            holder.progress.setMax(AllViewPointActivity.getViewpointsData(this.activity).getAttendeeCount());
            holder.progress.setProgress(viewpoint.getCount());

            // Both branches set the avatar, so a recycled cell never keeps the previous user's
            // image in place.
            if (TextUtils.isEmpty(viewpoint.getUserImg()))
                holder.avatar.setImageResource(R.drawable.viewpoint_head_default_img);
            else
                ImageUtility.loadImage(holder.avatar, viewpoint.getUserImg(), Utils.getScreenWidth(this.context), 0, false);
        } else if (holder.view.getVisibility() == 0)
            holder.view.setVisibility(View.GONE);
    }
}
