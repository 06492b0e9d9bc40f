/*
 * A one-method callback registered on DataAdapter; PlaceholderFragment's implementation fetches
 * the next page starting from the current list size.
 */
package in.torvetec.theindiantelegram;

 public interface OnLoadMoreListener {
    void onLoadMore();
}
