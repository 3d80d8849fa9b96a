/*
 * Presents a natively held list of ProfileData as a java.util sequential list: every read and
 * change is forwarded through AspenJNI using the native pointer swigCPtr, and swigCMemOwn records
 * whether this wrapper must free that native list. The list operations inherited from
 * AbstractSequentialList run through listIterator, whose anonymous iterator keeps two native
 * Iterator wrappers: the cursor pos and the last returned position last. Each native result is
 * wrapped in a new Iterator or ProfileData marked as owning, so each one is freed by its own
 * delete or finalize. After delete, swigCPtr is zero.
 */
package com.telvaza.aspen;

import app.control.ControlUtils;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ProfileDataList extends AbstractSequentialList<ProfileData> {
  /**
   * True when this wrapper is responsible for freeing the native list; delete and swigRelease
   * clear it so the free happens at most once.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ProfileDataList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  public boolean add(ProfileData value) {
    addLast(value);
    return true;
  }

  /**
   * Builds a new owned native list, then inserts each element through an iterator opened at index
   * 0; the unchecked cast means a non-ProfileData element fails with ClassCastException inside the
   * loop.
   */
  public ProfileDataList(Collection collection) {
    this();
    ListIterator<ProfileData> it = listIterator(0);
    for (ProfileData v : (Collection<ProfileData>) collection) it.add(v);
  }

  /**
   * Wraps a native position in the list. Each move (advance_unchecked, next_unchecked,
   * previous_unchecked) returns a new owning wrapper and leaves this one where it is. The
   * unchecked methods do no bounds test on the Java side, so callers check hasNext or
   * previousIndex first.
   */
  public static class Iterator {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    /**
     * Gives 0 for a null wrapper, so a null position reaches the native call as pointer 0 instead
     * of raising a Java NullPointerException.
     */
    public static long getCPtr(Iterator obj) {
      return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * Hands the native pointer to the caller. Ownership is cleared before delete, so delete only
     * zeroes swigCPtr without freeing, and the raw value is returned. It throws if this wrapper
     * did not own the memory and returns 0 for null.
     */
    public static long swigRelease(Iterator obj) {
      if (obj == null) return 0;
      if (!obj.swigCMemOwn) throw new RuntimeException("Cannot release ownership as memory is not owned");
      long ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
      return ptr;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() {
      delete();
    }

    public Iterator advance_unchecked(long n) {
      return new Iterator(AspenJNI.ProfileDataList_Iterator_advance_unchecked(swigCPtr, this, n), true);
    }

    /**
     * Synchronized and repeatable: it frees only when owned, then zeroes swigCPtr, so a second
     * call or the later finalize does nothing.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AspenJNI.delete_ProfileDataList_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public ProfileData deref_unchecked() {
      return new ProfileData(AspenJNI.ProfileDataList_Iterator_deref_unchecked(swigCPtr, this), true);
    }

    public Iterator next_unchecked() {
      return new Iterator(AspenJNI.ProfileDataList_Iterator_next_unchecked(swigCPtr, this), true);
    }

    public Iterator previous_unchecked() {
      return new Iterator(AspenJNI.ProfileDataList_Iterator_previous_unchecked(swigCPtr, this), true);
    }

    public void set_unchecked(ProfileData x) {
      AspenJNI.ProfileDataList_Iterator_set_unchecked(swigCPtr, this, ProfileData.getCPtr(x), x);
    }

  }

  /**
   * Creates a fresh native list that this wrapper owns.
   */
  public ProfileDataList() {
    this(AspenJNI.new_ProfileDataList__SWIG_0(), true);
  }

  public ProfileDataList(ProfileDataList arg0) {
    this(AspenJNI.new_ProfileDataList__SWIG_1(ProfileDataList.getCPtr(arg0), arg0), true);
  }

  public ProfileDataList(int n, ProfileData t) {
    this(AspenJNI.new_ProfileDataList__SWIG_2(n, ProfileData.getCPtr(t), t), true);
  }

  /**
   * Native position of the first element; listIterator counts its index from here.
   */
  private Iterator begin() {
    return new Iterator(AspenJNI.ProfileDataList_begin(swigCPtr, this), true);
  }

  private boolean doHasNext(Iterator it) {
    return AspenJNI.ProfileDataList_doHasNext(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  private int doNextIndex(Iterator it) {
    return AspenJNI.ProfileDataList_doNextIndex(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  private int doPreviousIndex(Iterator it) {
    return AspenJNI.ProfileDataList_doPreviousIndex(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  private int doSize() {
    return AspenJNI.ProfileDataList_doSize(swigCPtr, this);
  }

  public static long getCPtr(ProfileDataList obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  /**
   * Inserts x at pos and wraps the native result as an owned Iterator, which listIterator.add
   * stores in last.
   */
  private Iterator insert(Iterator pos, ProfileData x) {
    return new Iterator(AspenJNI.ProfileDataList_insert(swigCPtr, this, Iterator.getCPtr(pos), pos, ProfileData.getCPtr(x), x), true);
  }

  public static long swigRelease(ProfileDataList obj) {
    if (obj == null) return 0;
    if (!obj.swigCMemOwn) throw new RuntimeException("Cannot release ownership as memory is not owned");
    long ptr = obj.swigCPtr;
    obj.swigCMemOwn = false;
    obj.delete();
    return ptr;
  }

  public void addFirst(ProfileData x) {
    AspenJNI.ProfileDataList_addFirst(swigCPtr, this, ProfileData.getCPtr(x), x);
  }

  public void addLast(ProfileData x) {
    AspenJNI.ProfileDataList_addLast(swigCPtr, this, ProfileData.getCPtr(x), x);
  }

  public void clear() {
    AspenJNI.ProfileDataList_clear(swigCPtr, this);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Same guarded release as Iterator.delete: it frees the native list only when owned, then zeroes
   * the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_ProfileDataList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator end() {
    return new Iterator(AspenJNI.ProfileDataList_end(swigCPtr, this), true);
  }

  public boolean isEmpty() {
    return AspenJNI.ProfileDataList_isEmpty(swigCPtr, this);
  }

  /**
   * Rejects any index outside 0 to size() inclusive, so an index equal to size gives a cursor at
   * the end.
   */
  public ListIterator<ProfileData> listIterator(int index) {
    return new ListIterator<ProfileData>() {
      private ProfileDataList.Iterator pos, last;

      // Starts at begin and advances index steps. For example, index 2 on a three-element list
      // leaves pos on the third element, so the first next returns that element.
      private ListIterator<ProfileData> init(int index) {
        if (index < 0 || index > size()) throw new IndexOutOfBoundsException(ControlUtils.appendInt(index, "Index: "));
        pos = begin();
        pos = pos.advance_unchecked(index);
        return this;
      }

      public void add(ProfileData x) {
          // Stores the inserted element's iterator in last, so a following set or remove acts on
          // that element; pos is not moved.
          last = insert(pos, x);
      }

      public boolean hasNext() {
        return doHasNext(pos);
      }

      public boolean hasPrevious() {
        // Only a previousIndex of exactly -1 counts as being at the start here.
        return previousIndex() != -1;
      }

      // The position under pos is saved in last before pos moves forward, and that saved position
      // is what gets dereferenced and returned.
      public ProfileData next() {
        if (!hasNext()) throw new NoSuchElementException();
        last = pos;
        pos = pos.next_unchecked();
        return last.deref_unchecked();
      }

      public int nextIndex() {
        return doNextIndex(pos);
      }

      public ProfileData previous() {
        // Steps pos back first and then sets last to the same position, so after previous, last
        // equals pos; remove relies on this.
        if (previousIndex() < 0) throw new NoSuchElementException();
        pos = pos.previous_unchecked();
        last = pos;
        return last.deref_unchecked();
      }

      public int previousIndex() {
        return doPreviousIndex(pos);
      }

      // Removes the element last points at. If that element came from previous, pos sat on it and
      // is moved to the iterator the removal returns; after next, pos is already past it and
      // stays. Clearing last makes a second remove throw.
      public void remove() {
        if (last == null) throw new IllegalStateException();
        ProfileDataList.Iterator following = ProfileDataList.this.remove(last);
        if (last == pos) pos = following;
        last = null;
      }

      // Writes through last, so it needs a prior next, previous or add.
      public void set(ProfileData e) {
        if (last == null) throw new IllegalStateException();
        last.set_unchecked(e);
      }
    }.init(index);
  }

  /**
   * Wraps the native result as an owned Iterator; listIterator.remove uses it as the new cursor
   * when pos was on the removed element.
   */
  public Iterator remove(Iterator pos) {
    return new Iterator(AspenJNI.ProfileDataList_remove(swigCPtr, this, Iterator.getCPtr(pos), pos), true);
  }

  public void removeFirst() {
    AspenJNI.ProfileDataList_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    AspenJNI.ProfileDataList_removeLast(swigCPtr, this);
  }

  public int size() {
    return doSize();
  }

}
