/*
 * Checks DualLists, a pair of Swing lists that move items between an available list and a selected
 * list. Setup fills the available list with A to D on the event thread and logs every move event
 * as text. The tests move items with the add button, reorder them with the up and down buttons,
 * and move one back with a double-click, comparing both models and the event log.
 */
package com.borland.dbtools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.borland.dbtools.testutil.Gui;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

public class DualListsTest {
  private DualLists lists;
  private final List<String> events = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    // The component and its models are built and changed only on the Swing event thread.
    Gui.edt(() -> {
      lists = new DualLists();
      DefaultListModel<String> model = new DefaultListModel<>();
      for (String s : new String[] { "A", "B", "C", "D" }) {
        model.addElement(s);
      }
      lists.setAvailableModel(model);
      // Each event records the item, the list it left and the selected list's size by then.
      lists.addDualListEventListener(e -> events.add(e.getItem()
          + (e.getSourceList() == lists.getAvailableList() ? " from available, " : " from selected, ")
          + lists.getSelectedList().getModel().getSize()));
    });
  }

  private static List<Object> items(JList list) {
    // Assumes both lists use a DefaultListModel.
    return Arrays.asList(((DefaultListModel) list.getModel()).toArray());
  }

  @Test
  public void addMovesTheChosenItemsInOrderWithOneEventEach() throws Exception {
    Gui.edt(() -> {
      lists.getAvailableList().setSelectedIndices(new int[] { 1, 3 });
      lists.addButton.doClick();
    });
    assertEquals(Arrays.asList("B", "D"), items(lists.getSelectedList()));
    assertEquals(Arrays.asList("A", "C"), items(lists.getAvailableList()));
    // Indices 1 and 3 are B and D; the sizes 1 and 2 show that each event fires after its own item
    // is added.
    assertEquals(Arrays.asList("B from available, 1", "D from available, 2"), events);
  }

  @Test
  public void reorderingFiresNothingAndADoubleClickMovesBack() throws Exception {
    Gui.edt(() -> {
      lists.getAvailableList().setSelectionInterval(0, 2);
      lists.addButton.doClick();
      events.clear();
      lists.getSelectedList().setSelectedIndex(2);
      lists.upButton.doClick();
      lists.upButton.doClick();
      // The selected list starts as A, B, C with C chosen. Two ups give C, A, B and one down gives
      // A, C, B; the selection follows C.
      lists.downButton.doClick();
    });
    assertEquals(Arrays.asList("A", "C", "B"), items(lists.getSelectedList()));
    assertEquals(Arrays.asList(), events);

    Gui.edt(() -> {
      JList selected = lists.getSelectedList();
      // A synthetic MOUSE_CLICKED event with click count 2.
      selected.dispatchEvent(new MouseEvent(selected, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
    });
    assertEquals(Arrays.asList("A", "B"), items(lists.getSelectedList()));
    assertEquals(Arrays.asList("D", "C"), items(lists.getAvailableList()));
    // C, still selected, goes back to the end of the available list. The event reports size 2,
    // counted after its removal.
    assertEquals(Arrays.asList("C from selected, 2"), events);
  }
}
