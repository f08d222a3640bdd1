/*
 * Checks that the app shows a splash window while it starts, then hides it and shows the main
 * frame with its four button labels.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JWindow;

import org.junit.Test;

public class SimphileTest {

	@Test(timeout = 30000)
	public void showsSplashThenMainWindowWithItsButtons() throws Exception {
		Simphile[] app = new Simphile[1];
		// The constructor runs on its own thread so the test can spot the splash before
		// construction returns; the one-element array hands the app back.
		Thread start = new Thread(() -> app[0] = new Simphile());
		start.start();
		Window splash = null;
		while (splash == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JWindow && w.isShowing())
					splash = w;
		}
		start.join();
		assertFalse(splash.isShowing());
		assertTrue(app[0].mf.isShowing());
		List<String> texts = new ArrayList<>();
		buttons(app[0].mf.getContentPane(), texts);
		assertTrue(texts.containsAll(List.of("Choose file", "Add file(s)", "Remove selected file(s)", "Go!")));
		app[0].mf.dispose();
	}

	private static void buttons(Container c, List<String> texts) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton)
				texts.add(((JButton) child).getText());
			// A JButton is itself a Container, so the search descends into every component.
			if (child instanceof Container)
				buttons((Container) child, texts);
		}
	}
}
