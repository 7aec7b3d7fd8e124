package com.borland.dbtools.dsx;

/**
 * Runs the renderer's configure on the event dispatch thread for a caller on another thread.
 */
class RendererComponentTask implements Runnable {
  final DirectoryTreeCellRenderer renderer;
  private final Object value;
  private final boolean selected;

  RendererComponentTask(DirectoryTreeCellRenderer renderer, Object value, boolean selected) {
    this.renderer = renderer;
    this.value = value;
    this.selected = selected;
  }

  public void run() {
    renderer.configure(value, selected);
  }
}
