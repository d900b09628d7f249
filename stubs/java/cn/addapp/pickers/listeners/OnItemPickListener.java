// Stand-in for OnItemPickListener (cn.addapp.pickers): told which entry a SinglePicker confirmed.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    /** index: the entry's position in the list the picker was given. */
    void onItemPicked(int index, T item);
}
