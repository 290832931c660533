/*
 * Orders integers from largest to smallest by reversing their natural comparison.
 */
package kr.telrezo.rider.app.ui;

import java.util.Comparator;

class Descending implements Comparator<Integer>
{
    @Override
    public int compare(Integer a, Integer b)
    {
        return b.compareTo(a);
    }
}
