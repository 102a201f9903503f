/*
 * Groups several body items into one container of type "ComplexBodyItem" with view type 0; items
 * keep the order in which addItem received them.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;

public class ComplexBodyItem implements IBodyItem
{
    public ArrayList<IBodyItem> items = new ArrayList<>();

    public ComplexBodyItem()
    {
    }

    public void addItem(@NonNull final IBodyItem item)
    {
        items.add(item);
    }

    @Override
    public int getIntType()
    {
        return 0;
    }

    /**
     * Returns the live list, so changes made through it affect this item.
     */
    public ArrayList<IBodyItem> getItems()
    {
        return items;
    }

    @Override
    public @NonNull String getType()
    {
        return ComplexBodyItem.class.getSimpleName();
    }


}
