/*
 * Callback that an ItemListView hands its events to. MainActivity registers an empty one, so
 * nothing here needs to be implemented.
 */
package itemcallback;

public interface ItemCallback {
}
