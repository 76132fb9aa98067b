/*
 * Removes repeated search results from a list in place, keeping the first item for each object id.
 */
package collection.list.util;

import com.wl.zhihu.column.main.model.search.SearchItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ListUtils {

    /**
     * Drops, in place, every item whose object id was already seen earlier in the list, so a result
     * repeated on a later page is shown once. Items must have a non-null object.
     */
    public static void removeDuplicates(List<SearchItem> items) {
        Set<String> ids = new HashSet<>();
        Iterator<SearchItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getObject().id;
            // add returns false for an id already in the set; a null id never enters the set, so
            // such items always stay.
            if (id != null && !ids.add(id)) {
                iterator.remove();
            }
        }
    }
}
