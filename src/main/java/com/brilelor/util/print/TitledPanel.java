/*
 * Draws an AWT panel's border as a rectangle with a title string set into its top edge at the
 * left, center or right. getInsets reserves the title's height plus padding at the top so child
 * components sit below it. paint draws the children first, then the border and title over them in
 * the panel's font and foreground color. setTitle maps null to an empty string, and an empty title
 * draws the border alone.
 */
package com.brilelor.util.print;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

public class TitledPanel extends Panel {
    private String m_sTitle;
    
    public TitledPanel(String title, int nPosition) {
        this(null, title, nPosition);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font fnt = getFont();
        Color col = getForeground();
        g.setFont(fnt);
        FontMetrics fm = g.getFontMetrics();
        int nFmAscent = fm.getMaxAscent();
        int nFmDescent = fm.getMaxDescent();
        int nStringWidth = fm.stringWidth(m_sTitle);
        // The border's top edge runs through the middle of the text height, so the title straddles
        // the line; with no title the border sits at the very top.
        paintBorder(g, (m_sTitle.equals("") ? 0 : nFmAscent), (m_sTitle.equals("") ? 0 : nFmDescent), nStringWidth);
        if(!m_sTitle.equals(""))
            paintTitle(g, m_sTitle, fnt, col, nFmAscent, nFmDescent, nStringWidth);
    }

    public TitledPanel(LayoutManager layout) {
        this(layout, null, TITLE_LEFT);
    }

    /**
     * Only TITLE_LEFT, TITLE_CENTER and TITLE_RIGHT are accepted.
     */
    public void setTitlePosition(int nPos) {
        if(nPos < TITLE_LEFT || nPos > TITLE_RIGHT)
            throw new IllegalArgumentException("invalid title position");
        else
        {
            m_nTitlePosition = nPos;
            return;
        }
    }

    public TitledPanel(String title) {
        this(title, TITLE_LEFT);
    }

    /**
     * With a font of ascent 12 and descent 3, the top inset is 12 + 3 + 5 = 20; an empty title
     * gives 1 + 0 + 5 = 6. Each other side is 3.
     */
    public Insets getInsets() {
        FontMetrics fm = getFontMetrics(getFont());
        int nMaxAscent = fm.getMaxAscent();
        int nMaxDescent = fm.getMaxDescent();
        int nTop = 0;
        int nLeft = 2;
        int nBottom = 2;
        int nRight = 2;
        if(m_sTitle.equals(""))
        {
            nMaxAscent = 1;
            nMaxDescent = 0;
        }
        nTop += nMaxAscent + nMaxDescent;
        nTop += 5;
        nLeft++;
        nBottom++;
        nRight++;
        return new Insets(nTop, nLeft, nBottom, nRight);
    }

    private void paintBorder(Graphics g, int nAscent, int nDescent, int nWidth) {
        int nInset = 1;
        int nLineCount = 1;
        Color col = getForeground();
        g.setColor(col);
        for(int line = 0; line < nLineCount; line++)
        {
            // With one line, the rectangle spans width - 1 by height - 1 less half the title
            // height, so its right and bottom edges land on the last pixel.
            g.drawRect(0 + line, 0 + line + (nAscent + nDescent) / 2, getSize().width - nInset, getSize().height - nInset - (nAscent + nDescent) / 2);
            nInset++;
            nInset++;
        }
    }

    public static final int TITLE_CENTER = 1;
    public static final int TITLE_RIGHT = 2;
    public static final int TITLE_LEFT = 0;

    public int getTitlePosition() {
        return m_nTitlePosition;
    }

    /**
     * Surrounding spaces are trimmed, so a blank title counts as empty and draws no title.
     */
    public void setTitle(String s) {
        m_sTitle = s;
        if(m_sTitle == null)
            m_sTitle = "";
        else
            m_sTitle = m_sTitle.trim();
    }

    public String getTitle() {
        return m_sTitle;
    }

    private void paintTitle(Graphics g, String title, Font fnt, Color col, int nAscent, int nDescent, int nWidth) {
        int nLineWidth = 1;
        g.setFont(fnt);
        g.setColor(col);
        if(m_nTitlePosition == TITLE_LEFT)
        {
            // clearRect fills the text's box with the background color, cutting the border line
            // behind the title before the text is drawn with its baseline at the ascent.
            g.clearRect(nLineWidth + 5, 0, nWidth, nAscent + nDescent);
            g.drawString(title, nLineWidth + 5, nAscent);
        } else
        if(m_nTitlePosition == TITLE_CENTER)
        {
            g.clearRect((getSize().width - nWidth) / 2, 0, nWidth, nAscent + nDescent);
            g.drawString(title, (getSize().width - nWidth) / 2, nAscent);
        } else
        if(m_nTitlePosition == TITLE_RIGHT)
        {
            // The right title ends 6 pixels in from the right edge, mirroring the left title's
            // 6-pixel start.
            g.clearRect((getSize().width - nLineWidth) - 5 - nWidth, 0, nWidth, nAscent + nDescent);
            g.drawString(title, (getSize().width - nLineWidth) - 5 - nWidth, nAscent);
        }
    }

    /**
     * Every constructor ends here, so the title is non-null before paint or getInsets reads it.
     */
    public TitledPanel(LayoutManager layoutmanager, String title, int titlePosition) {
        super(layoutmanager);
        setTitle(title);
        setTitlePosition(titlePosition);
    }

    public TitledPanel() {
        this(new FlowLayout(FlowLayout.CENTER));
    }

    private int m_nTitlePosition;
}
