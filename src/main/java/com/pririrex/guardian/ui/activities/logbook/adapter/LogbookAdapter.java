package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.ui.activities.logbook.AlertEntry;
import com.pririrex.guardian.ui.activities.logbook.EventEntry;
import com.pririrex.guardian.ui.activities.logbook.LogBookDataManager;
import com.pririrex.guardian.ui.activities.logbook.LogbookItem;
import com.pririrex.guardian.ui.activities.logbook.LogbookPlaceholderItem;
import com.pririrex.guardian.ui.activities.logbook.LogbookTextItem;
import com.pririrex.guardian.ui.common.TimeFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * Adapter class used to show a list of {@link LogbookItem}s.
 * It uses {@link AdapterDelegate}s to layout various types of {@link LogbookItem}s found in a list.
 * It also contains functionality to filter a list based on selected {@link LogBookDataManager.Filter}.
 *
 */

public class LogbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // List of items from which items displayed on screen are derived from
    private final List<LogbookItem> items = new ArrayList<>();
    // List of logbook items that will be displayed on screen after applying the Logbook Event Filter
    private final ArrayList<LogbookItem> visibleItems = new ArrayList<>();
    private final DelegateManager delegates = new DelegateManager();
    private final Context context;
    private final LogbookEventItemDelegate eventDelegate;
    private final AlertItemDelegate actionDelegate;
    private LogBookDataManager.Filter filter = LogBookDataManager.Filter.NONE;

    public LogbookAdapter(Context context)
    {
        this.context = context;
        delegates.addDelegate(new FooterItemDelegate());
        delegates.addDelegate(new HeaderItemDelegate());
        eventDelegate = new LogbookEventItemDelegate();
        delegates.addDelegate(eventDelegate);

        actionDelegate = new AlertItemDelegate();
        delegates.addDelegate(actionDelegate);
    }

    private String formatDate(TimeStamp timestamp)
    {
        return new TimeFormatter(context).formatDate(timestamp.getAndroidDateTime().toLocalDate());
    }

    /**
     * Inserts a date header text item when the day of two logbook events is different.
     *
     */
    private Collection<? extends LogbookItem> insertDateHeaders(List<LogbookItem> result)
    {
        // Holds the day of the last header inserted; null until the first item that needs one is
        // reached.
        TimeStamp currentTimestamp = null;
        // check the timestamp of the current item is different than that of the previous
        // if true, insert a view containing the formatted date of current TimeStamp
        for (int i = 0; i < result.size(); i++)
        {
            LogbookItem item = result.get(i);

            // Flagged items and existing text items get no header and do not change the current
            // day.
            if(!needsDateHeader(item))
            {
                continue;
            }
            final TimeStamp timestamp = item.getTimeStamp();

            if (timestamp.isDifferentDay(currentTimestamp))
            {
                currentTimestamp = timestamp;
                // Inserting at i shifts the item to i + 1, so the next pass sees it again;
                // currentTimestamp already holds its day, so no second header is added.
                result.add(i, new LogbookTextItem(formatDate(timestamp)));
            }
        }
        // add placeholder for footer at the end of list
        result.add(new LogbookPlaceholderItem());
        // The list is changed in place and also returned. The footer placeholder is added after
        // the loop, so it always ends the list and never gets a header.
        return result;
    }

    /**
     * Removes all items of the given type from the collection of logbook items.
     *
     */
    private List<LogbookItem> removeByType(List<LogbookItem> result, Class<? extends LogbookItem> type)
    {
        // Removing through the iterator keeps the walk valid; removing from the list directly
        // inside this loop would throw ConcurrentModificationException.
        ListIterator<LogbookItem> iterator = result.listIterator();
        while(iterator.hasNext())
        {
            if(type.isInstance(iterator.next()))
            {
                iterator.remove();
            }
        }
        return result;
    }

    private boolean needsDateHeader(LogbookItem item)
    {
        return !(item instanceof LogbookTextItem || item.isFlagged());
    }

    private Collection<? extends LogbookItem> getFilteredItems()
    {
        // first create filtered list from items depending on the Filter selected
        List<LogbookItem> result = filterItems();
        // afterwards, insert date headers
        insertDateHeaders(result);
        // insertDateHeaders works in place, so result already holds the headers and the footer.
        return result;
    }

    /**
     * Filters the logbook items based on the selected Filter.
     *
     */
    private List<LogbookItem> filterItems()
    {
        // A copy, so filtering and header insertion never change items.
        List<LogbookItem> result = new ArrayList<>(items);
        Class<? extends LogbookItem> typeToRemove;

        switch(filter)
        {
            // Any value not listed below is treated like NONE and shows everything.
            default:
            case NONE:
                return result;

            case ALERTS:
                // ALERTS keeps everything except EventEntry; EVENTS keeps everything except
                // AlertEntry.
                typeToRemove = EventEntry.class;
                break;

            case EVENTS:
                typeToRemove = AlertEntry.class;
                break;
        }

        return removeByType(result, typeToRemove);
    }

    private void refresh()
    {
        // visibleItems is always rebuilt from items. Removals survive this only because removeItem
        // also deletes from items.
        visibleItems.clear();
        visibleItems.addAll(getFilteredItems());
        // Notify observers that data set was changed
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return visibleItems.size();
    }

    public void setFilter(LogBookDataManager.Filter filter)
    {
        this.filter = filter;

        // refresh adapters list to now display items that match the new filter set
        refresh();
    }

    public void setItemChangeListener(ItemChangeListener listener)
    {
        eventDelegate.setListener(listener);
        actionDelegate.setListener(listener);
    }

    /**
     * Replaces the list of {@link LogbookItem}s with the given ones and refreshes the displayed items.
     *
     */
    public void setItems(Collection<LogbookItem> items)
    {
        this.items.clear();
        // The entries are copied into this list, so later changes to the caller's collection do
        // not show here.
        this.items.addAll(items);
        refresh();
    }

    @Override
    public int getItemViewType(int position)
    {
        final LogbookItem item = visibleItems.get(position);
        // onCreateViewHolder receives this value back as viewType, so both must come from the same
        // DelegateManager.
        return delegates.getDelegateIndex(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return delegates.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        delegates.bindViewHolder(visibleItems, holder, position);
    }

    public LogbookItem getItem(int position)
    {
        return visibleItems.get(position);
    }

    public void clear()
    {
        // items is kept, so a later setFilter or setItems rebuilds the full list.
        visibleItems.clear();
        notifyDataSetChanged();
    }

    public interface ItemChangeListener
    {
        void onItemClicked(int position);

        void onDeleteClicked(int position);
    }

    public LogbookItem removeItem(int position)
    {
        // Positions outside 0 to size - 1 return null and change nothing.
        if(position < 0 || position > (visibleItems.size() - 1))
        {
            return null;
        }

        LogbookItem item = visibleItems.remove(position);
        // Removes the first equal element from items, so the item stays gone after the next
        // refresh.
        items.remove(item);
        notifyItemRemoved(position);
        // Iterate through the visible items to check if there are any date header items (LogbookTextItem) that are
        // followed by another date header or by the footer placeholder instead of an event.
        // If you find one, remove it from the list.
        for (int i = 0; i < visibleItems.size() - 1; i++)
        {
            // The bound is size - 1 because each check reads the item after i. It is re-read on
            // every pass, so it shrinks as headers are removed.
            if(visibleItems.get(i) instanceof LogbookTextItem)
            {
                LogbookItem nextItem = visibleItems.get(i + 1);
                if(nextItem instanceof LogbookTextItem || nextItem instanceof LogbookPlaceholderItem)
                {
                    visibleItems.remove(i);
                    // the index matches the position of the date header, that is why we are notifying the observer to remove the view
                    // located at "i".
                    notifyItemRemoved(i);
                }
            }
        }
        return item;
    }
}
