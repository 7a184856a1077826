/*
 * Paints a TextOverlay's content glyph by glyph at the positions the overlay has laid out,
 * optionally underlined in single, double or dashed style. drawText pairs each character with its
 * aligned rectangle and its measured glyph rectangle to find the drawing origin, draws an outline
 * with the stroke paint when the overlay is editable, then the fill. Dash and gap lengths come
 * from dimension resources read once in the constructor.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class UnderlineRenderer {
	private TextOverlay textLayer;
	private int dashWidth, spaceWidth;
	
	public UnderlineRenderer(TextOverlay textLayer) {
		this.textLayer = textLayer;
		this.dashWidth = (int) textLayer.getContext().getResources().getDimension(R.dimen.underlines_dashed_w);
		this.spaceWidth = (int) textLayer.getContext().getResources().getDimension(R.dimen.underlines_space_w);
	}
	
	public void drawText(Canvas canvas, int x, int y) {
		int i;
		char[] chars;
		String ch;
		int left, top;
		Rect[] charsAlignRects = textLayer.getAlignedRects();
		Rect[] charsActualRects = textLayer.getCharRects();
		String text = textLayer.getContent();
		
		if (!TextUtils.isEmpty(text)) {		
			//We draw multi-line text here.
			if (text.contains("\n")) {
				String[] lineChars = text.split("\n");			
				// Newlines are dropped, so rect index i refers to the i-th non-newline character;
				// for "ab\n\ncde" newChars is a,b,c,d,e and newCharsSpan is 0,1,2,4, one start/end
				// pair per non-empty line.
				List<Character> newChars = new ArrayList<Character>(); //We need to know number of characters after removing new line marks(\n).
				List<Integer> newCharsSpan = new ArrayList<Integer>(); //First and last character index of each non-empty line.
				int charsCtr = 0;
				for (String str : lineChars) {
					chars = str.toCharArray();
					for(char ch2 : chars)
					{
						newChars.add(ch2);
					}
					if (str.length() != 0) {
						newCharsSpan.add(charsCtr);
						charsCtr += str.length();
						newCharsSpan.add(charsCtr - 1);
					}	
				}
				
				//Go through each character to draw them.
				//Used to know which line is drawn.
				int currentCharsSpan = 0;
				for (i = 0; i < newChars.size(); i++) {
					//Left and top coordinates of character.
					left = x + charsAlignRects[i].left - charsActualRects[i].left;
					top = y + charsAlignRects[i].top - charsActualRects[i].top;
					//Get current character.
					ch = newChars.get(i) + "";
					
					//Draw underline of text.
					if (textLayer.getLineStyle() != TextOverlay.LineStyle.NONE) {						
						// An underline is drawn when i reaches a line's first index, and the guard
						// ensures the pair's end entry exists; with spans 0,1,2,4 lines are
						// underlined at i=0 and i=2, the second from aligned[2].left to
						// aligned[4].right.
						if (currentCharsSpan < newCharsSpan.size() - 1 && i == newCharsSpan.get(currentCharsSpan)) {
							int charOffsetX = charsActualRects[i].left;
							int charOffsetY = (int) textLayer.getPaint().getTextSize() / 10;
							int lineLength = charsAlignRects[newCharsSpan.get(currentCharsSpan + 1)].right - charsAlignRects[i].left;
							drawUnderline(canvas, charOffsetX + left, charOffsetY + top, lineLength);	
							currentCharsSpan += 2;
						}
					}					

					if (textLayer.isEditable()) {
						// The outline is painted first so the fill drawn next sits on top of it.
						drawShadowChar(canvas, ch, left, top);
					}
					canvas.drawText(ch, left, top, textLayer.getPaint());
				}
			}
			else {
				chars = text.toCharArray();
				//Draw underline of text.
				int charOffsetY, lineLength;
				// A single line gets one underline starting at x, its length taken as the last
				// character's aligned right edge; the rect arrays must hold at least one entry per
				// character.
				if (charsAlignRects.length != 0 && textLayer.getLineStyle() != TextOverlay.LineStyle.NONE) {
					charOffsetY = (int) textLayer.getPaint().getTextSize() / 10;
					lineLength = charsAlignRects[chars.length - 1].right;
					
					drawUnderline(canvas, x, y + charsAlignRects[0].top - charsActualRects[0].top + charOffsetY, lineLength);				
				}
				
				for (i = 0; i < chars.length; i++) {
					//Left and top coordinates of character.
					left = x + charsAlignRects[i].left - charsActualRects[i].left;
					top = y + charsAlignRects[i].top - charsActualRects[i].top;
					//Get current character.
					ch = chars[i] + "";
					
					if (textLayer.isEditable()) {
						drawShadowChar(canvas, ch, left, top);
					}
					canvas.drawText(ch, left, top, textLayer.getPaint());
				}
			}
		}
	}
	
	/**
	 * Draws character on given canvas at given position with the stroke paint.
	 */
	private void drawShadowChar(Canvas canvas, String ch, int offsetX, int offsetY) {
		canvas.drawText(ch, offsetX, offsetY, textLayer.getStrokePaint());
	}
	
	/*
	 * Draws text underline.
	 */
	private void drawUnderline(Canvas canvas, int x, int y, int len) {
		// Stroke width is textSize/16; colour, shader and alpha follow the text paint, with alpha
		// set after colour because setColor also sets alpha.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(textLayer.getTextSize() / 16.0F);
		paint.setColor(textLayer.getPaint().getColor());
		paint.setShader(textLayer.getPaint().getShader());
		paint.setAlpha(textLayer.getPaint().getAlpha());
		
		switch (textLayer.getLineStyle()) {
			case SINGLE:
				canvas.drawLine(x, y, x + len, y, paint);
				break;
			case DOUBLE:
				// Thinner strokes for the pair; at text size 50 each is 2 px and the second line
				// sits 4 px below the first.
				paint.setStrokeWidth(textLayer.getTextSize() / 25.0F);
				canvas.drawLine(x, y, x + len, y, paint);
				canvas.drawLine(x, y + paint.getStrokeWidth() * 2, x + len, y + paint.getStrokeWidth() * 2, paint);
				break;
			case DASHED:
				// Dashes of dashWidth repeat every dashWidth + spaceWidth and the last is clipped
				// to the end; with len 25, dash 8 and space 4 they cover 0-8, 12-20 and 24-25.
				// NONE matches no case, so nothing is drawn.
				int currentX = x;
				int dashLength = dashWidth;
				while (currentX < x + len) {
					if (currentX + dashLength > x + len) {
						dashLength = x + len - currentX;
					}
					canvas.drawLine(currentX, y, currentX + dashLength, y, paint);
					currentX += dashWidth + spaceWidth;
				}
				break;
		}
	}
}
