package com.talsavia.glassball.virtualview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MultipleVirtualViewportBuilderTest {

	private final MultipleVirtualViewportBuilder builder = new MultipleVirtualViewportBuilder(800, 480, 854, 600);

	private void assertViewport(float width, float height, VirtualViewport viewport) {
		assertEquals(width, viewport.getWidth(), 0.01f);
		assertEquals(height, viewport.getHeight(), 0.01f);
	}

	@Test
	public void viewportFollowsTheScreenAspectBetweenTheMinimumAndMaximumSizes() {
		// wide screens keep the minimum height, narrow ones the minimum width
		assertViewport(853.33f, 480, builder.getVirtualViewport(1280, 720));
		assertViewport(800, 600, builder.getVirtualViewport(1024, 768));
		assertViewport(800, 480, builder.getVirtualViewport(800, 480));
		// past the maximum size the view stops growing
		assertViewport(854, 480, builder.getVirtualViewport(2000, 900));
		assertViewport(800, 600, builder.getVirtualViewport(600, 600));
	}
}
