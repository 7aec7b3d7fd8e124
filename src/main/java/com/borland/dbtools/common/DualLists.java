/*
 * Lets the user pick an ordered subset of items by moving them between two lists. moveItems does
 * every transfer, from the arrow buttons or a double click, and it is the only method that raises
 * DualListEvents, to listeners kept in the inherited listenerList. moveSelected reorders the
 * selected list without raising events. Both methods cast the list models to DefaultListModel, so
 * a model set through setAvailableModel that is of another kind makes them fail with a
 * ClassCastException.
 */
package com.borland.dbtools.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Two lists, "Available:" and "Selected:". The buttons between them move the chosen items
 * across, as a double click does; the buttons beside the selected list reorder it. Both list
 * models must be DefaultListModels. Grid cell (2,2), below the selected list, is left free for
 * the caller's own controls.
 */
public class DualLists
  extends JPanel
{
  /**
   * Can be replaced through setAvailableModel; the selected list always keeps this model.
   */
  JList availableList = new JList(new DefaultListModel());
  JList selectedList = new JList(new DefaultListModel());
  /**
   * The east and west arrows move items across; the north and south arrows reorder the selected
   * list.
   */
  JButton addButton = new BasicArrowButton(SwingConstants.EAST);
  JButton removeButton = new BasicArrowButton(SwingConstants.WEST);
  JButton upButton = new BasicArrowButton(SwingConstants.NORTH);
  JButton downButton = new BasicArrowButton(SwingConstants.SOUTH);

  public DualLists()
  {
    try {
      // A failure is only printed, which leaves the panel partly built.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    setLayout(new GridBagLayout());
    JLabel availableLabel = new JLabel(Res.bundle.getString(56));
    // Each mnemonic is the first character of its own resource string and focuses the list named
    // by setLabelFor.
    availableLabel.setDisplayedMnemonic(Res.bundle.getString(57).charAt(0));
    availableLabel.setLabelFor(availableList);
    JLabel selectedLabel = new JLabel(Res.bundle.getString(58));
    selectedLabel.setDisplayedMnemonic(Res.bundle.getString(59).charAt(0));
    selectedLabel.setLabelFor(selectedList);
    JScrollPane availableScroll = new JScrollPane(availableList);
    JScrollPane selectedScroll = new JScrollPane(selectedList);
    availableScroll.setPreferredSize(new Dimension(150, 150));
    selectedScroll.setPreferredSize(new Dimension(150, 150));
    JPanel moveButtons = new JPanel(new GridLayout(2, 1, 0, 4));
    moveButtons.add(addButton);
    moveButtons.add(removeButton);
    JPanel orderButtons = new JPanel(new GridLayout(2, 1, 0, 4));
    orderButtons.add(upButton);
    orderButtons.add(downButton);

    add(availableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    add(selectedLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    // Spans rows 1 and 2, so it matches the height of the selected list plus the free cell below
    // it; both lists take all extra width and height.
    add(availableScroll, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The internal padding of 8 enlarges the button panel, and its GridLayout stretches the arrows
    // to fill it.
    add(moveButtons, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 8, 8));
    add(selectedScroll, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(orderButtons, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 8, 8));

    addButton.addActionListener(new DualListsAddListener(this));
    removeButton.addActionListener(new DualListsRemoveListener(this));
    upButton.addActionListener(new DualListsUpListener(this));
    downButton.addActionListener(new DualListsDownListener(this));
    availableList.addMouseListener(new DualListsAvailableMouseAdapter(this));
    selectedList.addMouseListener(new DualListsSelectedMouseAdapter(this));
  }

  public JList getAvailableList()
  {
    return availableList;
  }

  public JList getSelectedList()
  {
    return selectedList;
  }

  public void setAvailableModel(ListModel model)
  {
    availableList.setModel(model);
  }

  public void addDualListEventListener(DualListEventListener listener)
  {
    listenerList.add(DualListEventListener.class, listener);
  }

  /**
   * Moves the chosen items of one list to the end of the other, in their order, and tells the
   * listeners of each item once it has moved. The moved items end up chosen in the target list.
   */
  void moveItems(JList from, JList to)
  {
    // JList returns these in ascending order. An empty selection moves nothing and only clears the
    // target's selection.
    int[] indices = from.getSelectedIndices();
    DefaultListModel fromModel = (DefaultListModel)from.getModel();
    DefaultListModel toModel = (DefaultListModel)to.getModel();
    // Cleared first, so afterwards only the items moved in this call are chosen in the target.
    to.clearSelection();
    // With indices {1, 3}, the first pass removes index 1 and the second removes 3 - 1 = 2, which
    // is the item that was at 3.
    for (int i = 0; i < indices.length; i++) {
      // The i items before this one have already left the list.
      Object item = fromModel.remove(indices[i] - i);
      toModel.addElement(item);
      // The new item is at the end, at size - 1; adding to the selection keeps the items moved
      // earlier in this call chosen.
      to.addSelectionInterval(toModel.getSize() - 1, toModel.getSize() - 1);
      DualListEvent event = new DualListEvent(this, item, from);
      Object[] listeners = listenerList.getListenerList();
      // The listener list alternates class and listener, so the odd indices counted down from the
      // end hold the listeners, which are told in reverse order of registration.
      for (int j = listeners.length - 1; j > 0; j -= 2) {
        ((DualListEventListener)listeners[j]).dualListItemMoved(event);
      }
    }
  }

  /**
   * Moves the chosen item of the selected list one place up (-1) or down (+1); no event.
   */
  void moveSelected(int delta)
  {
    // Lowest chosen index, or -1 when none is chosen; with several items chosen, only that one
    // moves.
    int index = selectedList.getSelectedIndex();
    DefaultListModel model = (DefaultListModel)selectedList.getModel();
    // A move past either end does nothing: in a list of 3, index 2 with delta +1 would reach 3 and
    // is skipped.
    if (index >= 0 && index + delta >= 0 && index + delta < model.getSize()) {
      // Inserts after the removal: for index 1 and delta +1, the removal leaves size 2 and the
      // item goes in at 2, swapping places with its neighbour.
      model.add(index + delta, model.remove(index));
      // Reselects and scrolls to the item, so repeated presses keep moving the same item.
      selectedList.setSelectedIndex(index + delta);
      selectedList.ensureIndexIsVisible(index + delta);
    }
  }

  void addButtonPressed(ActionEvent e)
  {
    moveItems(availableList, selectedList);
  }

  void removeButtonPressed(ActionEvent e)
  {
    moveItems(selectedList, availableList);
  }

  void upButtonPressed(ActionEvent e)
  {
    moveSelected(-1);
  }

  void downButtonPressed(ActionEvent e)
  {
    moveSelected(1);
  }

  void availableListClicked(MouseEvent e)
  {
    // Only a click count of exactly 2 acts, moving whatever is chosen when the second click
    // arrives.
    if (e.getClickCount() == 2) {
      moveItems(availableList, selectedList);
    }
  }

  void selectedListClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2) {
      moveItems(selectedList, availableList);
    }
  }
}
