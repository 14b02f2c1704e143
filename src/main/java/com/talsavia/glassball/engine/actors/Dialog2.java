/*
 * Lays out a dialog built from four actors: title, body, vertical slider track and slider knob.
 * All are placed relative to one current position, posX/posY. Two rectangles follow the body:
 * frameBounds and clipBounds, the area used for scissoring scrolled content. When the content
 * height is larger than the clip height, updateClipPointer scrolls it. It clamps clipPointer to
 * the range 0 to contentHeight minus clip height and moves the knob along the track in proportion.
 * The class is not an actor itself; its owner sets show, hide or out targets, calls doActions to
 * slide the actors horizontally, and calls draw each frame.
 */
package com.talsavia.glassball.engine.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

public class Dialog2 {
	// frame bounds: keep track a current position for scissoring
	private float boundX = 35f;
	private float boundY = 25f;
	private float boundW = 535f;
	private float boundH = 300f;
	// frame bounds: scroller offsets
	private float imgVertSliderOffsetX = 541f;
	// frame bounds: clip pointer
	public float clipPointer = 0f;
	// frame bounds: swipe / scroll
	public boolean isSwipe = false;
	public float swipe_dy = 0f;
	// frame bounds: keep track the whole content height
	private float contentHeight = 0f;
	// Clip bounds
	protected int clipX;
	/**
	 * Clip offsets and size relative to the body, passed in through the constructor.
	 */
	protected int clipY;
	protected int clipW;
	protected int clipH;

	// dialog actors
	protected EmptyAbstractActorLight dlgTitle;
	public EmptyAbstractActorLight dlgBody;
	protected EmptyAbstractActorLight imgVertSlider;
	protected EmptyAbstractActorLight btnVertSlider;
	// dialog actor offsets
	private float btnVertSliderOffsetX;
	// Dimensions
	protected float width;
	protected float height;
	private float titleOffsetX;
	private float titleOffsetY;
	// Show position
	public float DEFAULT_X;
	protected float showX;
	public float DEFAULT_Y;
	protected float showY;
	// Hide position
	protected float hideX;
	protected float hideY;
	// Out position
	protected float outX;
	protected float outY;
	// current position
	protected float posX;
	protected float posY;
	// Status
	protected boolean isVisible;
	// for rendering
	private Rectangle clipBounds;
	private Rectangle frameBounds;

	public Dialog2(String strTitle, TextureAtlas atlasGUI, String strImageTitle, String strImageBody, float layerWidth, float layerHeight, int clip_x, int clip_y, int clip_w, int clip_h) {
		clipX = clip_x;
		clipY = clip_y;
		clipW = clip_w;
		clipH = clip_h;
		// create dialog actors
		TextureRegion texture = atlasGUI.findRegion(strImageTitle);
		dlgTitle = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		dlgTitle.setTextureRegion(texture, true);
		// create dialog body
		texture = atlasGUI.findRegion(strImageBody);
		dlgBody = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		dlgBody.setTextureRegion(texture, true);

		texture = atlasGUI.findRegion("img_vert_slider");
		imgVertSlider = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		imgVertSlider.setTextureRegion(texture, true);
		texture = atlasGUI.findRegion("btn_vert_slider");
		btnVertSlider = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		btnVertSlider.setTextureRegion(texture, true);
		// Centres the knob on the track. For example, a track 20 wide and a knob 30 wide give 541
		// + (10 - 15) = 536.
		btnVertSliderOffsetX = imgVertSliderOffsetX + ((imgVertSlider.getWidth() / 2) - (btnVertSlider.getWidth() / 2));

		width = dlgBody.getWidth();
		height = dlgBody.getHeight();
		titleOffsetX = (width - dlgTitle.getWidth()) / 2;
		// Half the title height lets the title straddle the body's top edge once
		// updateDialogPosition applies its 25-pixel drop.
		titleOffsetY = dlgTitle.getHeight() / 2;
		// calculate default position
		DEFAULT_X = (layerWidth - width) / 2;
		DEFAULT_Y = (layerHeight - height) / 2;
		showX = DEFAULT_X;
		showY = DEFAULT_Y;
		// Puts the dialog fully left of the layer with a 130-pixel margin; outX is a fixed spot on
		// the right.
		hideX = -width - 130;
		hideY = showY;
		outX = 904f;
		outY = showY;
		posX = hideX;
		posY = hideY;
		// set hidden as default state
		isVisible = false;
		// Init Rectangles for rendering
		clipBounds = new Rectangle();
		frameBounds = new Rectangle();
		// Must run after the actors exist, since both rectangles are read from the body's current
		// position.
		setClipBounds();
	}

	protected void updateDialogPosition() {
		// update y-position
		if (posX == showX) {
			posY = showY;
		} else if (posX == hideX) {
			posY = hideY;
		} else if (posX == outX) {
			posY = outY;
		}
		// calculate new position
		dlgTitle.setPosition(posX + titleOffsetX, posY - titleOffsetY + getHeight() - 25);
		dlgBody.setPosition(posX, posY);
		imgVertSlider.setPosition(posX + imgVertSliderOffsetX, posY + ((getHeight() - imgVertSlider.getHeight()) / 2) - 12);
		// The knob's top sits 4 pixels above the track top when clipPointer is 0 and drops in
		// proportion to it. For track 200, knob 40, content 500 and clip 260, a pointer of 120 out
		// of 240 lowers it by 168 * 120 / 240 = 84. updateClipPointer calls this only when the
		// content is taller than the clip, so the divisor is positive there.
		btnVertSlider.setPosition(posX + btnVertSliderOffsetX, imgVertSlider.getY() + imgVertSlider.getHeight() + 4 - btnVertSlider.getHeight() - clipPointer * (imgVertSlider.getHeight() - btnVertSlider.getHeight() + 8) / (contentHeight - clipBounds.height));
		// clipBounds: update position for rendering
		setClipBounds();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getFrameHeight() {
		return frameBounds.getHeight();
	}

	public Rectangle getFrameBounds() {
		return frameBounds;
	}

	public Rectangle getClipBounds() {
		return clipBounds;
	}

	public void setClipBounds() {
		// Resets both position and size, unlike moveClipBounds.
		frameBounds.set(dlgBody.getX() + boundX, dlgBody.getY() + boundY, boundW, boundH);
		clipBounds.set(dlgBody.getX() + clipX, dlgBody.getY() + clipY, clipW, clipH);
	}

	public void moveClipBounds() {
		// update only the position, keeping the size
		this.frameBounds.x = dlgBody.getX() + boundX;
		this.frameBounds.y = dlgBody.getY() + boundY;
		this.clipBounds.x = dlgBody.getX() + clipX;
		this.clipBounds.y = dlgBody.getY() + clipY;
	}

	public void updateClipPointer(float dy) {
		// Short content pins the pointer to the top and leaves the layout untouched.
		if (isAllContentVisible()) {
			clipPointer = 0f;
		} else {
			// A positive dy scrolls back toward the top. For example, a pointer of 50 with dy 20
			// becomes 30, then gets clamped.
			clipPointer -= dy;
			if (clipPointer < 0f) {
				clipPointer = 0f;
			} else if (clipPointer > (contentHeight - clipBounds.height)) {
				clipPointer = contentHeight - clipBounds.height;
			}
			updateDialogPosition();
		}
	}

	public boolean isAllContentVisible() {
		// Equal heights count as fully visible, so no slider is shown.
		if (contentHeight <= clipBounds.height) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * clipPointer is not clamped here; it stays as it is until the next updateClipPointer.
	 */
	public void setContentHeight(float contentHeight) {
		this.contentHeight = contentHeight;
	}

	public float getContentHeight() {
		return contentHeight;
	}

	/**
	 * Show, hide and out setters only store targets; the actors move on the next
	 * updateDialogPosition or doActions.
	 */
	public void setShowPos(float posX, float posY) {
		showX = posX;
		showY = posY;
	}

	public void setShowX(float posX) {
		showX = posX;
	}

	public float getShowX() {
		return showX;
	}

	public void setShowY(float posY) {
		showY = posY;
	}

	public float getShowY() {
		return showY;
	}

	public void setHidePos(float posX, float posY) {
		hideX = posX;
		hideY = posY;
	}

	public void setHideX(float posX) {
		hideX = posX;
	}

	public float getHideX() {
		return hideX;
	}

	public void setHideY(float posY) {
		hideY = posY;
	}

	public float getHideY() {
		return hideY;
	}

	public void setOutPos(float posX, float posY) {
		outX = posX;
		outY = posY;
	}

	public void setOutX(float posX) {
		outX = posX;
	}

	public float getOutX() {
		return outX;
	}

	public void setOutY(float posY) {
		outY = posY;
	}

	public float getOutY() {
		return outY;
	}

	public boolean isVisible() {
		return isVisible;
	}

	protected void clearActions() {
		dlgTitle.clearActions();
		dlgBody.clearActions();
		imgVertSlider.clearActions();
		btnVertSlider.clearActions();
	}

	protected void doActions(float dur) {
		// Visibility comes from the target posX before the animation runs, so posX must be set
		// before calling this.
		if (posX == showX) {
			isVisible = true;
		} else {
			isVisible = false;
		}
		// Only x is animated; each actor keeps its current y.
		dlgTitle.addAction(Actions.moveTo(posX + titleOffsetX, dlgTitle.getY(), dur));
		dlgBody.addAction(Actions.moveTo(posX, dlgBody.getY(), dur));
		imgVertSlider.addAction(Actions.moveTo(posX + imgVertSliderOffsetX, imgVertSlider.getY(), dur));
		btnVertSlider.addAction(Actions.moveTo(posX + btnVertSliderOffsetX, btnVertSlider.getY(), dur));
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		dlgBody.draw(batch, parentAlpha);
		// The slider appears only when the content overflows. The title is drawn last so it sits
		// over the body.
		if (!isAllContentVisible()) {
			imgVertSlider.draw(batch, parentAlpha);
			btnVertSlider.draw(batch, parentAlpha);
		}
		dlgTitle.draw(batch, parentAlpha);
	}
}
