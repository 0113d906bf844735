package com.contrarywind.listener;

/** Stand-in for the wheel view's selection listener (com.contrarywind:wheelview is not served). */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
