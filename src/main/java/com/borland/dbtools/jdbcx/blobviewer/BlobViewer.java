package com.borland.dbtools.jdbcx.blobviewer;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.Res;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A window of its own that shows the value of one column in the selected row of a data grid: as
 * text, as an image when the bytes are one, or else as a dump of the bytes.
 */
public class BlobViewer implements NavigationListener, ListSelectionListener {
	JFrame frame = new JFrame();

	JScrollPane scrollPane = new JScrollPane();

	JTextArea textArea = new JTextArea();

	JLabel imageLabel = new JLabel();

	JdbTable grid;

	DataSet dataSet;

	String columnName;

	private void initComponents() throws Exception {
		frame.setTitle(Res.bundle.getString(24));
		frame.setSize(400, 300);
		textArea.setEditable(false);
		imageLabel.setHorizontalAlignment(JLabel.CENTER);
		frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Creates a viewer, hidden, following the column of the grid when one is given.
	 */
	public static BlobViewer invokeBlobViewer(JdbTable grid, DataSet dataSet, String columnName) {
		BlobViewer viewer = new BlobViewer();
		if (grid != null) {
			viewer.setGridDataAndCol(grid, dataSet, columnName);
		}
		return viewer;
	}

	public BlobViewer() {
		try {
			initComponents();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			showValue();
		}
		frame.setVisible(visible);
	}

	public boolean isVisible() {
		return frame.isVisible();
	}

	/**
	 * Follows this column of the grid's data set from now on, row by row.
	 */
	public void setGridDataAndCol(JdbTable grid, DataSet dataSet, String columnName) {
		if (this.dataSet != null) {
			this.dataSet.removeNavigationListener(this);
		}
		if (this.grid != null) {
			this.grid.getSelectionModel().removeListSelectionListener(this);
		}
		this.grid = grid;
		this.dataSet = dataSet;
		this.columnName = columnName;
		if (dataSet != null) {
			dataSet.addNavigationListener(this);
		}
		if (grid != null) {
			grid.getSelectionModel().addListSelectionListener(this);
		}
		showValue();
	}

	public void navigated(NavigationEvent e) {
		showValue();
	}

	public void valueChanged(ListSelectionEvent e) {
		showValue();
	}

	/**
	 * The value in the grid's selected row, or in the data set's current row.
	 */
	Object getValue() {
		if (dataSet == null || columnName == null || !dataSet.isOpen() || !dataSet.hasColumn(columnName)) {
			return null;
		}
		int row = grid == null ? -1 : grid.getSelectedRow();
		if (row >= 0 && row < dataSet.getRowCount()) {
			return dataSet.valueAt(row, dataSet.ordinalOf(columnName));
		}
		return dataSet.getRowCount() == 0 ? null : dataSet.getObject(columnName);
	}

	void showValue() {
		if (!frame.isVisible()) {
			return;
		}
		Object value = null;
		try {
			value = getValue();
		}
		catch (Exception e) {
		}
		frame.setTitle(columnName == null ? Res.bundle.getString(24) : Res.bundle.getString(24) + " - " + columnName);
		try {
			if (value instanceof InputStream) {
				value = ((InputStream) value).readAllBytes();
			}
			if (value instanceof byte[]) {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream((byte[]) value));
				if (image != null) {
					imageLabel.setIcon(new ImageIcon(image));
					scrollPane.setViewportView(imageLabel);
					return;
				}
				value = dump((byte[]) value);
				textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
			}
			else {
				textArea.setFont(new Font("Dialog", Font.PLAIN, 12));
			}
		}
		catch (Exception e) {
			value = e.toString();
		}
		textArea.setText(value == null ? "" : value.toString());
		textArea.setCaretPosition(0);
		scrollPane.setViewportView(textArea);
	}

	/**
	 * Sixteen bytes a line: the offset, the bytes in hex, then the printable ones as characters.
	 */
	static String dump(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int line = 0; line < bytes.length; line += 16) {
			StringBuilder chars = new StringBuilder();
			sb.append(String.format("%08x ", line));
			for (int i = line; i < line + 16; i++) {
				if (i < bytes.length) {
					int b = bytes[i] & 0xff;
					sb.append(String.format(" %02x", b));
					chars.append(b >= 32 && b < 127 ? (char) b : '.');
				}
				else {
					sb.append("   ");
				}
			}
			sb.append("  ").append(chars).append('\n');
		}
		return sb.toString();
	}
}
