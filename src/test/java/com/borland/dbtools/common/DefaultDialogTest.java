/*
 * Drives DefaultDialog.showModalDialog with a checkbox as its content, guarded by a
 * CheckBoxValidator. Gui.later starts the modal call elsewhere so the test can press its buttons,
 * and the returned FutureTask yields the dialog's boolean answer.
 */
package com.borland.dbtools.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbtools.testutil.Gui;

import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;

import org.junit.Test;

public class DefaultDialogTest {
  private final JCheckBox agree = new JCheckBox("agree");

  private FutureTask<Boolean> show(String title) {
    return Gui.later(() -> DefaultDialog.showModalDialog(null, title, agree, new CheckBoxValidator(agree), -1));
  }

  @Test
  public void okClosesOnlyOnceTheValidatorPasses() throws Exception {
    FutureTask<Boolean> result = show("Terms");
    Window dialog = Gui.window("Terms");
    Gui.click(dialog, "OK");
    assertTrue(dialog.isShowing());
    // With the box clear, OK is refused: the dialog stays up and the call has not returned.
    assertFalse(result.isDone());

    Gui.edt(() -> agree.setSelected(true));
    Gui.click(dialog, "OK");
    assertTrue(result.get(10, TimeUnit.SECONDS));
    // After a valid OK the dialog is disposed, not just hidden.
    assertFalse(dialog.isDisplayable());
  }

  @Test
  public void cancelAnswersFalseEvenWhenValid() throws Exception {
    // The box is valid before the dialog opens, so only the Cancel button makes the answer false.
    agree.setSelected(true);
    FutureTask<Boolean> result = show("Terms 2");
    Gui.click(Gui.window("Terms 2"), "Cancel");
    assertFalse(result.get(10, TimeUnit.SECONDS));
  }
}
