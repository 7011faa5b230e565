/*
 * Builds and runs a modal page-setup dialog that edits the settings of a JvPrinter: margins,
 * header and footer texts, gaps, orientation, copies, the two separator lines and paper size.
 * show() first copies the printer's current values into the controls through
 * setPreviousProperties, centers the dialog and blocks until it is disposed. Pressing OK runs
 * setPrinterProperties, which parses and checks each field in turn and writes it back to the
 * printer, and the dialog closes only if every check passes. The dialog is itself the action,
 * focus and item listener for its controls, so actionPerformed dispatches on the event source to
 * toggle the custom paper fields, map header keywords and handle the two buttons.
 */
package com.brilelor.util.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Implements the three listener interfaces itself, so each handler tells controls apart by
 * comparing the event source with the fields below.
 */
public class JvSetupDialog extends JDialog implements ActionListener, FocusListener, ItemListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Printer whose settings are read when the dialog opens and written when OK passes validation;
	 * it must be non-null before show() is called, since every load and save dereferences it.
	 */
	JvPrinter printer = null;
	/**
	 * Owner frame, also used as the parent of every validation message box.
	 */
	private Frame frame = null;
	/**
	 * Shared by all six header and footer combo boxes: each setSelectedItem call on one of them
	 * stores the text selected just before, so it holds the last replaced value from whichever box
	 * changed most recently.
	 */
	String oldStringOfComboBox = "";
	
	JPanel marginPanel, headerPanel, footerPanel,  miscPanel, noOfCopiesPanel, okCancelButtonPanel, orientationPanel, paperSizePanel, gapsPanel;
	JTextField leftMarginTextField, rightMarginTextField, topMarginTextField, bottomMarginTextField, noOfCopiesTextField, gapBelowHeaderTextField, gapAboveFooterTextField, paperSizeWidthTextField, paperSizeHeightTextField;
	JLabel leftMarginLabel, rightMarginLabel, topMarginLabel, bottomMarginLabel, noOfCopiesLabel, leftHeaderLabel, centerHeaderLabel, rightHeaderLabel, leftFooterLabel, centerFooterLabel, rightFooterLabel, gapBelowHeaderLabel, gapAboveFooterLabel, paperSizeLabel, paperSizeWidthLabel, paperSizeHeightLabel;
	JComboBox leftHeaderComboBox, centerHeaderComboBox, rightHeaderComboBox, leftFooterComboBox, centerFooterComboBox, rightFooterComboBox, paperSizeComboBox;
	JCheckBox showLineBelowHeaderCheckBox, showLineAboveFooterCheckBox;
	JRadioButton portraitRadioButton, landscapeRadioButton;
	ButtonGroup orientationButtonGroup;
	JButton okButton, cancelButton;
	
	// Constructor.
	public JvSetupDialog (Frame setupFrame, JvPrinter jvprinter)
	{
		// Modal, so showing the dialog blocks the caller until dispose() is called from the OK or
		// Cancel handling.
		super (setupFrame, "Page Setup", true);
		
		this.frame = setupFrame;
		this.printer = jvprinter;
		this.setResizable (false);		
		// With a null layout every panel added below needs explicit bounds; these are set at the
		// end of the constructor and fit the fixed 355 by 480 size chosen in show().
		getContentPane ().setLayout (null);
		
		// Margin Panel.
		marginPanel = new JPanel ();
		marginPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.BLUE), " Margins (in Inches) ", TitledBorder.LEFT, TitledBorder.TOP, 
								new Font ("Dialog", Font.BOLD, 12), Color.BLACK));
		marginPanel.setLayout (new ExtGridLayout (4, 2, 4, 4));
		leftMarginLabel = new JLabel(" Left ");
		leftMarginLabel.setOpaque (true);
		leftMarginLabel.setForeground (Color.black);
		
		rightMarginLabel = new JLabel(" Right ");
		rightMarginLabel.setOpaque (true);
		rightMarginLabel.setForeground (Color.black);
		
		topMarginLabel = new JLabel (" Top ");
		topMarginLabel.setOpaque (true);
		topMarginLabel.setForeground (Color.black);
		
		bottomMarginLabel = new JLabel (" Bottom ");
		bottomMarginLabel.setOpaque (true);
		bottomMarginLabel.setForeground (Color.black);
			
		// Each numeric field gets this dialog as focus listener so that focusGained can select its
		// whole text on entry.
		leftMarginTextField = new JTextField ("", 5);
		leftMarginTextField.addFocusListener (this);
		rightMarginTextField = new JTextField ();
		rightMarginTextField.addFocusListener (this);
		topMarginTextField = new JTextField ();
		topMarginTextField.addFocusListener (this);
		bottomMarginTextField = new JTextField ();
		bottomMarginTextField.addFocusListener (this);
		
		marginPanel.add (leftMarginLabel);
		marginPanel.add (leftMarginTextField);
		
		marginPanel.add (rightMarginLabel);
		marginPanel.add (rightMarginTextField);
		
		marginPanel.add (topMarginLabel);
		marginPanel.add (topMarginTextField);
		
		marginPanel.add (bottomMarginLabel);
		marginPanel.add (bottomMarginTextField);
		
		// Header Panel.
		headerPanel = new JPanel ();
		headerPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Headers ", TitledBorder.LEFT, TitledBorder.TOP, 
								new Font ("Dialog", Font.BOLD, 12), Color.BLACK));
		headerPanel.setLayout (new ExtGridLayout (3, 2, 5, 4));
		leftHeaderLabel = new JLabel (" Left ");
		leftHeaderLabel.setOpaque (true);
		leftHeaderLabel.setForeground (Color.black);
		
		centerHeaderLabel = new JLabel (" Center ");
		centerHeaderLabel.setOpaque (true);
		centerHeaderLabel.setForeground (Color.black);
		
		rightHeaderLabel = new JLabel (" Right ");
		rightHeaderLabel.setOpaque (true);
		rightHeaderLabel.setForeground (Color.black);
		
		// All six header and footer boxes come from createComboBox, so they share the same keyword
		// list, the same listeners and the recording of the previous selection.
		leftHeaderComboBox = createComboBox ();
		centerHeaderComboBox = createComboBox ();
		rightHeaderComboBox = createComboBox ();
		
		headerPanel.add (leftHeaderLabel);
		headerPanel.add (leftHeaderComboBox);
		
		headerPanel.add (centerHeaderLabel);
		headerPanel.add (centerHeaderComboBox);
		
		headerPanel.add (rightHeaderLabel);
		headerPanel.add (rightHeaderComboBox);
		
		// Footer Panel.
		footerPanel = new JPanel ();
		footerPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Footers ", TitledBorder.LEFT, TitledBorder.TOP, 
								new Font ("Dialog", Font.BOLD, 12), Color.black));
		footerPanel.setLayout (new ExtGridLayout (3, 2, 5, 4));
		leftFooterLabel = new JLabel (" Left ");
		leftFooterLabel.setOpaque (true);
		leftFooterLabel.setForeground (Color.black);
		
		centerFooterLabel = new JLabel (" Center ");
		centerFooterLabel.setOpaque (true);
		centerFooterLabel.setForeground (Color.black);
		
		rightFooterLabel = new JLabel (" Right ");
		rightFooterLabel.setOpaque (true);
		rightFooterLabel.setForeground (Color.black);
		
		leftFooterComboBox = createComboBox ();
		centerFooterComboBox = createComboBox ();
		rightFooterComboBox = createComboBox ();
		
		footerPanel.add (leftFooterLabel);
		footerPanel.add (leftFooterComboBox);
		
		footerPanel.add (centerFooterLabel);
		footerPanel.add (centerFooterComboBox);
		
		footerPanel.add (rightFooterLabel);
		footerPanel.add (rightFooterComboBox);		
	
		// Misc. Panel.
		miscPanel = new JPanel ();
		miscPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Miscelleneous ", TitledBorder.LEFT, TitledBorder.TOP, new Font ("Dialog", Font.BOLD, 12), Color.black));
		miscPanel.setLayout (new GridLayout (3, 1, 5, 4));
		
		// Both check boxes start ticked, but setPreviousProperties overwrites them from the
		// printer before the dialog appears.
		showLineBelowHeaderCheckBox = new JCheckBox ("Show Line Below Header", true);
		showLineBelowHeaderCheckBox.addItemListener(this);
		
		showLineAboveFooterCheckBox = new JCheckBox ("Show Line Above Footer",true);
		showLineAboveFooterCheckBox.addItemListener(this);
		
		noOfCopiesPanel = new JPanel ();
		noOfCopiesPanel.setLayout (new ExtGridLayout (1, 2, 5, 4));
		noOfCopiesLabel = new JLabel (" No of Copies   ");
		noOfCopiesLabel.setOpaque (true);
		noOfCopiesLabel.setForeground (Color.black);
		
		noOfCopiesTextField = new JTextField ();
		noOfCopiesTextField.addFocusListener (this);
		
		noOfCopiesPanel.add (noOfCopiesLabel);
		noOfCopiesPanel.add (noOfCopiesTextField);
		
		miscPanel.add (noOfCopiesPanel);		
		miscPanel.add (showLineBelowHeaderCheckBox);
		miscPanel.add (showLineAboveFooterCheckBox);	
		
		// Orientation Panel.
		orientationPanel = new JPanel ();
		orientationPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Orientation ", TitledBorder.LEFT, TitledBorder.TOP, new Font ("Dialog", Font.BOLD, 12), Color.black));
		orientationPanel.setLayout (new ExtGridLayout (2, 1, 5, 4));
		
		portraitRadioButton = new JRadioButton (" Portrait", true);
		portraitRadioButton.addItemListener(this);
		
		// Both radio buttons are created selected; when they are added to the ButtonGroup below,
		// the group keeps only the first selected member, so portrait is selected until
		// setPreviousProperties applies the printer's orientation.
		landscapeRadioButton = new JRadioButton (" Landscape", true);
		landscapeRadioButton.addItemListener(this);
		
		// Put the radio buttons in a button group
		orientationButtonGroup = new ButtonGroup ();
		orientationButtonGroup.add (portraitRadioButton);
		orientationButtonGroup.add (landscapeRadioButton);
		
		orientationPanel.add (portraitRadioButton);
		orientationPanel.add (landscapeRadioButton);
		
		// Gaps Panel.
		JPanel gapsPanel = new JPanel ();
		gapsPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Gaps (in inches) ", TitledBorder.LEFT, TitledBorder.TOP, 
								new Font ("Dialog", Font.BOLD, 12), Color.black));
		gapsPanel.setLayout (new ExtGridLayout (2, 1, 5, 4));
		gapBelowHeaderLabel = new JLabel (" Below Header   ");
		gapBelowHeaderLabel.setOpaque (true);
		gapBelowHeaderLabel.setForeground (Color.black);
		
		gapAboveFooterLabel = new JLabel (" Above Footer   ");		
		gapAboveFooterLabel.setOpaque (true);
		gapAboveFooterLabel.setForeground (Color.black);
		
		gapBelowHeaderTextField = new JTextField ();
		gapBelowHeaderTextField.addFocusListener (this);
		gapAboveFooterTextField = new JTextField ();
		gapAboveFooterTextField.addFocusListener (this);
		
		gapsPanel.add (gapBelowHeaderLabel);
		gapsPanel.add (gapBelowHeaderTextField);
		
		gapsPanel.add (gapAboveFooterLabel);
		gapsPanel.add (gapAboveFooterTextField);
		
		// Papersize Panel.
		paperSizePanel = new JPanel ();
		paperSizePanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createLineBorder (Color.blue), " Paper Size (in inches) ", TitledBorder.LEFT, TitledBorder.TOP, 
									new Font ("Dialog", Font.BOLD, 12), Color.black));
		paperSizePanel.setLayout (new ExtGridLayout (3, 2, 5, 4));
		
		paperSizeLabel = new JLabel (" Paper Size   ");
		paperSizeLabel.setOpaque (true);
		paperSizeLabel.setForeground (Color.black);
		
		paperSizeComboBox = new JComboBox ();
		// The listener is attached before the items, and adding the first item selects it and can
		// fire actionPerformed while the width and height fields are still null, which is why that
		// handler checks them for null.
		paperSizeComboBox.addActionListener (this);
		paperSizeComboBox.setEditable (false);
		// Item order matters: setPrinterProperties stores the selected index as the paper type,
		// setPreviousProperties restores it by index, and the Custom entry must stay at index 19,
		// counting A3 as 0, for the custom width and height to be read.
		paperSizeComboBox.addItem (new String ("A3 (297 x 420 mm)"));
		paperSizeComboBox.addItem (new String ("A4 (210 x 297 mm)"));
		paperSizeComboBox.addItem (new String ("A5 (148 x 210 mm)"));
		paperSizeComboBox.addItem (new String ("B5(JIS) (182 x 257 mm)"));
		paperSizeComboBox.addItem (new String ("Letter (8.5 x 11 in.)"));
		paperSizeComboBox.addItem (new String ("Legal (8.5 x 14 in.)"));
		paperSizeComboBox.addItem (new String ("Ledger (11 x 17 in.)"));
		paperSizeComboBox.addItem (new String ("Tabloid (17 x 11 in.)"));
		paperSizeComboBox.addItem (new String ("Executive (7.25 x 10.5 in.)"));
		paperSizeComboBox.addItem (new String ("Invite Envelop (220 x 220 mm)"));
		paperSizeComboBox.addItem (new String ("Italy Envelop (110 x 230 mm)"));
		paperSizeComboBox.addItem (new String ("10# Envelop (4.125 x 9.5 in.)"));
		paperSizeComboBox.addItem (new String ("A2 Envelop (4.38 x 5.75 in.)"));
		paperSizeComboBox.addItem (new String ("DL Envelop (220 x 110 mm)"));
		paperSizeComboBox.addItem (new String ("C6 Envelop (114 x 162 mm)"));
		paperSizeComboBox.addItem (new String ("Index Card (4 x 6 in.)"));
		paperSizeComboBox.addItem (new String ("Index Card (5 x 8 in.)"));
		paperSizeComboBox.addItem (new String ("JP Card (100 x 148 mm)"));
		paperSizeComboBox.addItem (new String ("A6 Card (105 x 148.5 mm)"));
		// Selecting this entry enables the width and height fields in actionPerformed; its text is
		// compared literally there and in setPreviousProperties.
		paperSizeComboBox.addItem (new String ("Custom"));
		
		paperSizeWidthLabel = new JLabel (" Width ");
		paperSizeWidthLabel.setOpaque (true);
		paperSizeWidthLabel.setForeground (Color.black);	
		
		paperSizeWidthTextField = new JTextField ();
		// Width and height start disabled and are enabled only while Custom is selected.
		paperSizeWidthTextField.setEnabled (false);
		
		paperSizeHeightLabel = new JLabel (" Height ");
		paperSizeHeightLabel.setOpaque (true);
		paperSizeHeightLabel.setForeground (Color.black);
		
		paperSizeHeightTextField = new JTextField ();
		paperSizeHeightTextField.setEnabled (false);
		
		paperSizePanel.add (paperSizeLabel);
		paperSizePanel.add (paperSizeComboBox);
		paperSizePanel.add (paperSizeWidthLabel);
		paperSizePanel.add (paperSizeWidthTextField);
		paperSizePanel.add (paperSizeHeightLabel);
		paperSizePanel.add (paperSizeHeightTextField);		
		
		// Ok cancel button panel.
		okCancelButtonPanel = new JPanel ();
		okCancelButtonPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 5, 5));
		
		// Both buttons keep the width the look and feel computes but fix the preferred height at
		// 24 pixels, so the FlowLayout row fits inside the 30-pixel-high button panel.
		okButton = new JButton ("OK") {
			public Dimension getPreferredSize () {
				return new Dimension (super.getPreferredSize ().width, 24);}			
		};
		
		okButton.setMnemonic ('O');
		okButton.addActionListener (this);
		
		cancelButton = new JButton ("Cancel") {
			public Dimension getPreferredSize () {
				return new Dimension (super.getPreferredSize ().width, 24);
			}
		};
		cancelButton.setMnemonic ('C');
		cancelButton.addActionListener (this);
		
		okCancelButtonPanel.add (okButton);
		okCancelButtonPanel.add (cancelButton);
		
		// Absolute placement in two columns: columns start at x 5 and 176 and are 170 wide, rows
		// start at y 5, 130, 232 and 315, and the OK and Cancel row sits at y 415, all within the
		// 355 by 480 window set in show().
		marginPanel.setBounds (5, 5, 170, 125);
		getContentPane ().add (marginPanel);
		miscPanel.setBounds (176, 5, 170, 110);
		getContentPane ().add (miscPanel);
		headerPanel.setBounds (5, 130, 170, 100);
		getContentPane ().add (headerPanel);
		footerPanel.setBounds (176, 130, 170, 100);
		getContentPane ().add (footerPanel);
		orientationPanel.setBounds (176, 232, 170, 80);
		getContentPane ().add (orientationPanel);
		gapsPanel.setBounds (5, 232, 170, 80);
		getContentPane ().add (gapsPanel);
		paperSizePanel.setBounds (5, 315, 325, 100);
		getContentPane ().add (paperSizePanel);
		okCancelButtonPanel.setBounds (0, 415, 342, 30);
		getContentPane ().add (okCancelButtonPanel);
	}
		
	public void itemStateChanged (ItemEvent itemevent)
	{
		if (itemevent.getSource () == showLineBelowHeaderCheckBox)
		{
		}
		
		if (itemevent.getSource () == showLineAboveFooterCheckBox)
		{
		}
	}
	
	/**
	 * Copies every setting from the printer into the controls, turning numbers into text by string
	 * concatenation, for example a margin of 0.5 becomes "0.5" and 1 copy becomes "1". Called on
	 * each show() and again on Cancel, so unsaved edits are discarded.
	 */
	protected void setPreviousProperties ()
	{
		leftMarginTextField.setText (printer.getLeftMargin () + "");
		rightMarginTextField.setText (printer.getRightMargin () + "");
		topMarginTextField.setText (printer.getTopMargin () + "");
		bottomMarginTextField.setText (printer.getBottomMargin () + "");
		
		// The header and footer boxes are editable, so a stored text that is not one of the five
		// keywords is still displayed as the selection.
		leftHeaderComboBox.setSelectedItem (printer.getLeftHeader () + "");
		centerHeaderComboBox.setSelectedItem (printer.getCenterHeader () + "");
		rightHeaderComboBox.setSelectedItem ( printer.getRightHeader () + "");
		leftFooterComboBox.setSelectedItem ( printer.getLeftFooter () + "");
		centerFooterComboBox.setSelectedItem ( printer.getCenterFooter () + "");
		rightFooterComboBox.setSelectedItem ( printer.getRightFooter () + "");
		
		gapBelowHeaderTextField.setText (printer.getGapBelowHeader () + "");
		gapAboveFooterTextField.setText (printer.getGapAboveFooter () + "");
		
		// If the stored orientation matches neither constant, the radio buttons keep whatever
		// state they already had.
		if (printer.getPageOrientation () == JvPrinter.PORTRAIT)
		{
			this.portraitRadioButton.setSelected (true);
		}
		else
		{
			if (printer.getPageOrientation () == JvPrinter.LANDSCAPE)
			{
				this.landscapeRadioButton.setSelected (true);
			}
		}
		noOfCopiesTextField.setText (printer.getNoOfCopies () + "");
	    showLineBelowHeaderCheckBox.setSelected ( printer.isShowLineBelowHeader ());
		showLineAboveFooterCheckBox.setSelected ( printer.isShowLineAboveFooter ());
		// The stored paper type is used directly as a list index, so it has to lie within the 20
		// entries. Changing the selection fires actionPerformed, which enables or disables the
		// width and height fields to match.
		paperSizeComboBox.setSelectedIndex ( printer.getPapeType ());
				
		// Only the Custom entry shows the stored width and height; for preset sizes both fields
		// are cleared.
		if (paperSizeComboBox.getSelectedItem ().toString().equals("Custom"))
		{
			paperSizeWidthTextField.setText ( printer.getPaperWidth () + "");
		    paperSizeHeightTextField.setText ( printer.getPaperHeight () + "");
		}
		else
		{
			paperSizeWidthTextField.setText ("");
			paperSizeHeightTextField.setText ("");
		}
	}
	
	/**
	 * Overrides the AWT show(), which setVisible(true) also reaches, so the controls are refreshed
	 * from the printer every time the dialog appears.
	 */
	public void show ()
	{		
		setPreviousProperties ();		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize (355, 480);
		// Centers the window on the screen; on a 1920 by 1080 screen the 355 by 480 dialog lands
		// at (782, 300), since (1920 - 355) / 2 truncates to 782 and (1080 - 480) / 2 is 300.
		this.setLocation ((dim.width - this.getSize().width)/2, (dim.height - this.getSize().height)/2);
		// Blocks here until the dialog is disposed, because the dialog is modal.
		super.show();
	}
	
	/**
	 * Registered only on the margin, gap and copies fields, so the cast to JTextField holds for
	 * every event it receives.
	 */
	public void focusGained (FocusEvent focusevent)
	{
		JTextField jtextfield = (JTextField) focusevent.getSource();
	
		if (jtextfield.getText () != null)
		{
			// The whole text is selected, so that typing replaces it.
			if (!jtextfield.getText ().equals (""))
			{
				// Selecting the entire text lets the first keystroke replace the old value; an
				// empty field is skipped because there is nothing to select.
				jtextfield.select (0, jtextfield.getText ().length ());
			}
		}
	}

	public void focusLost (FocusEvent focusevent)
	{
		if (focusevent.getSource () == leftMarginTextField || focusevent.getSource () == rightMarginTextField || focusevent.getSource () == topMarginTextField || focusevent.getSource () == bottomMarginTextField ||
			focusevent.getSource () == gapBelowHeaderTextField || focusevent.getSource () == gapAboveFooterTextField)
		{
		}
	}
	
	/**
	 * Validates and stores the fields in a fixed order (margins, header and footer texts, gaps,
	 * orientation, copies, line flags, then paper type and custom size) and stops at the first bad
	 * value with a message box and false. Values accepted before the failing one are already
	 * written to the printer, so a rejected OK can leave the printer partly updated while the
	 * dialog stays open.
	 */
	private boolean setPrinterProperties ()
	{
		try
		{
			// Parsing through Double accepts text such as "0.75" or "1e-1"; an empty or
			// non-numeric field throws and lands in the catch as an invalid value, while a parsed
			// negative such as "-0.5" gets the separate below-zero message. The other margin and
			// gap fields follow the same pattern.
			double leftmargin = new Double (leftMarginTextField.getText ()).doubleValue ();
			
			if (leftmargin < 0)
			{
				JOptionPane.showMessageDialog (frame, "Left margin can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setLeftMargin (leftmargin);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid left margin.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		try
		{
			double rightmargin = new Double (rightMarginTextField.getText ()).doubleValue ();
			
			if (rightmargin < 0)
			{
				JOptionPane.showMessageDialog (frame, "Right margin can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setRightMargin (rightmargin);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid right margin.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		try
		{
			double topmargin = new Double (topMarginTextField.getText ()).doubleValue ();
			
			if (topmargin < 0)
			{
				JOptionPane.showMessageDialog (frame, "Top margin can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setTopMargin (topmargin);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid top margin.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		try
		{
			double bottommargin = new Double (bottomMarginTextField.getText ()).doubleValue ();
			
			if (bottommargin < 0)
			{
				JOptionPane.showMessageDialog (frame, "Bottom margin can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setBottomMargin (bottommargin);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid bottom margin.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		// Header and footer texts are taken as shown, whether a constant put there by
		// actionPerformed or free text typed into the editable box.
		printer.setLeftHeader (leftHeaderComboBox.getSelectedItem ().toString ());
		printer.setCenterHeader (centerHeaderComboBox.getSelectedItem ().toString ());
		printer.setRightHeader (rightHeaderComboBox.getSelectedItem ().toString ());
		printer.setLeftFooter (leftFooterComboBox.getSelectedItem ().toString ());
		printer.setCenterFooter (centerFooterComboBox.getSelectedItem ().toString ());
		printer.setRightFooter (rightFooterComboBox.getSelectedItem ().toString ());
		
		try
		{
			double gapbelowheader = new Double (gapBelowHeaderTextField.getText ()).doubleValue ();
			
			if (gapbelowheader < 0)
			{
				JOptionPane.showMessageDialog (frame, "Gap below header can't e less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setGapBelowHeader (gapbelowheader);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid gap below header.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		try
		{
			double gapabovefooter = new Double (gapAboveFooterTextField.getText ()).doubleValue ();
			
			if (gapabovefooter < 0)
			{
				JOptionPane.showMessageDialog (frame, "Gap above footer can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setGapAboveFooter (gapabovefooter);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid gap above footer.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		
		// The button group keeps one button selected, so only one of these two branches sets the
		// orientation.
		if (portraitRadioButton.isSelected ())
		{
			printer.setPageOrientation (JvPrinter.PORTRAIT);
		}
		
		if (landscapeRadioButton.isSelected ())
		{
			printer.setPageOrientation (JvPrinter.LANDSCAPE);
		}
		
		try
		{
			// Copies must parse as a whole number, so "2" is accepted while "2.0" or an empty
			// field throws and is reported as invalid; zero or a negative count is rejected as
			// below one.
			int noofcopies = new Integer (noOfCopiesTextField.getText ()).intValue ();
			
			if (noofcopies < 1)
			{
				JOptionPane.showMessageDialog (frame, "Copies can't be less one.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			printer.setNoOfCopies (noofcopies);
		}
		catch (Exception exception)
		{
			JOptionPane.showMessageDialog (frame, "Invalid Copies.", "Error!", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		printer.setShowLineBelowHeader (showLineBelowHeaderCheckBox.isSelected ());
		printer.setShowLineAboveFooter (showLineAboveFooterCheckBox.isSelected ());
		
		// The paper type is stored as the list index before any custom size check, so it is
		// already saved even if the width or height below is then rejected.
		printer.setPapeType (paperSizeComboBox.getSelectedIndex ());
		
		// Index 19 is the Custom entry; for preset sizes no width or height is read here.
		if (paperSizeComboBox.getSelectedIndex () == 19)
		{
			// Width and height are checked here only for being negative, so zero passes this step;
			// any exception from setPaperSize is reported as a combined width or height error.
			double paperwidth = 0;			
			double paperheight = 0;	
			try
			{
				paperwidth = new Double (paperSizeWidthTextField.getText ()).doubleValue ();
				if (paperwidth < 0)
				{
					JOptionPane.showMessageDialog (frame, "Paper width can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
					return false;					
				}
			}
			catch (Exception exception)
			{
				JOptionPane.showMessageDialog (frame, "Invalid paper width", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			
			try
			{
				paperheight = new Double (paperSizeHeightTextField.getText ()).doubleValue ();
				if (paperheight < 0)
				{
					JOptionPane.showMessageDialog (frame, "Paper height can't be less zero.", "Error!", JOptionPane.INFORMATION_MESSAGE);
					return false;			
				}
			}
			catch (Exception exception)
			{
				JOptionPane.showMessageDialog (frame, "Invalid paper height.", "Error!", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			
			try
			{
				printer.setPaperSize (paperwidth, paperheight);
			}
			catch (Exception exception)
			{
				JOptionPane.showMessageDialog (frame, "Invalid paper height or width.", "Error", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}		
		return true;
	}
	
	/**
	 * Handles selection changes on the paper box and on the header and footer boxes, then the two
	 * button presses, checking the sources in that order.
	 */
	public void actionPerformed (ActionEvent actionevent)
	{
		if (actionevent.getSource () == paperSizeComboBox)
		{
			// Custom enables both size fields with a white background; any other size disables
			// them and greys their background.
			if(paperSizeComboBox.getSelectedItem ().toString().equals("Custom"))
			{
				if (paperSizeWidthTextField != null)
				{
					paperSizeWidthTextField.setEnabled (true);
					paperSizeWidthTextField.setBackground (Color.white);
				}
				if (paperSizeHeightTextField != null)
				{
					paperSizeHeightTextField.setEnabled  (true);
					paperSizeHeightTextField.setBackground (Color.white);
				}
			}
			else
			{
				if (paperSizeWidthTextField != null)
				{
					paperSizeWidthTextField.setEnabled (false);
					paperSizeWidthTextField.setBackground (Color.lightGray);
				}
				if (paperSizeHeightTextField != null)
				{
					paperSizeHeightTextField.setEnabled (false);
					paperSizeHeightTextField.setBackground (Color.lightGray);
				}
			}
		}
		else
			if (actionevent.getSource () == leftHeaderComboBox || actionevent.getSource () == centerHeaderComboBox || actionevent.getSource () == rightHeaderComboBox || actionevent.getSource () == leftFooterComboBox ||
				actionevent.getSource () == centerFooterComboBox || actionevent.getSource () == rightFooterComboBox)
			{
				String s = ((JComboBox) actionevent.getSource ()).getSelectedItem ().toString ();
				
				// A chosen keyword such as "PageNo" is replaced in the box by the printer's
				// matching constant, so setPrinterProperties later stores that constant's text
				// rather than the keyword; free text matching no keyword is left alone.
				if(s.equals("CurrentDate"))
				{
					((JComboBox) actionevent.getSource ()).setSelectedItem (printer.CURRENT_DATE);
				}
				else
					if (s.equals("CurrentTime"))
					{
						((JComboBox) actionevent.getSource ()).setSelectedItem (printer.CURRENT_TIME);
					}
					else
						if(s.equals("PageNo"))
						{
							((JComboBox) actionevent.getSource ()).setSelectedItem (printer.PAGE_NO);
						}
						else
							if(s.equals("PageOfTotal"))
							{
								((JComboBox) actionevent.getSource ()).setSelectedItem (printer.TOTAL_PAGES);
							}
							else
								if(s.equals("DateTime"))
								{
									((JComboBox) actionevent.getSource ()).setSelectedItem (printer.DateTime);
								}
			}
		else
			if (actionevent.getSource () == okButton)
			{
				// OK closes the dialog only when every field was accepted; otherwise the error box
				// has already been shown and the dialog stays open for correction.
				if (setPrinterProperties ())						
				{
					this.dispose ();
				} 
			}
			else
				if (actionevent.getSource () == cancelButton)
				{
					// Cancel reloads the controls from the printer, which only reads its getters,
					// and then closes, so nothing is written back.
					setPreviousProperties ();
					this.dispose ();
				}
	}
	
	/**
	 * Builds one editable header or footer box listing the five keywords, with this dialog as both
	 * action and item listener.
	 */
	private JComboBox createComboBox ()
	{			
		JComboBox combobox = new JComboBox ()
		{
			public void setSelectedItem (Object obj)
			{
				// Before each selection change, the currently selected text is saved into the
				// shared oldStringOfComboBox field, which every box built here writes to.
				oldStringOfComboBox = getSelectedItem ().toString ();
				super.setSelectedItem (obj);
			}
		};
		combobox.addActionListener (this);
		combobox.addItemListener(this);
		combobox.setEditable (true);
		combobox.addItem ("PageOfTotal");
		combobox.addItem ("PageNo");
		combobox.addItem ("CurrentDate");
		combobox.addItem ("CurrentTime");
		combobox.addItem ("DateTime");
		
		return combobox;
	}
}
