/*
 * Drives the panel's Swing buttons from the test thread and checks the file-name field and the
 * list they change. The answer helper clicks a button, waits for the file dialog it opens and
 * approves or cancels that dialog on the event thread. The names helper turns the list model into
 * a bracketed string that each test compares against. Every test gets a fresh panel, which close
 * disposes afterwards, and its files come from a temporary folder.
 */
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainPanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainPanel panel = new MainPanel();

	@After
	public void close() {
		panel.dispose();
	}

	@Test(timeout = 30000)
	public void chooseFileShowsTheApprovedNameAndKeepsItOnCancel() throws Exception {
		File a = tmp.newFile("a.txt");
		// The single-file button must refuse multiple selection, and approving a.txt must show its
		// bare name.
		assertFalse(answer(panel.chooseFile, a).isMultiSelectionEnabled());
		assertEquals("a.txt", panel.fileName.getText());
		// Cancelling, which is answer called with no files, must leave the earlier name in place.
		answer(panel.chooseFile);
		assertEquals("a.txt", panel.fileName.getText());
	}

	@Test(timeout = 30000)
	public void addFilesPutsEachApprovedFileInTheList() throws Exception {
		assertTrue(answer(panel.addFiles, tmp.newFile("a.txt"), tmp.newFile("b.txt")).isMultiSelectionEnabled());
		assertEquals("[a.txt, b.txt]", names());
	}

	@Test
	public void removeTakesOutExactlyTheSelectedRows() throws Exception {
		for (String name : new String[] {"a", "b", "c", "d"})
			panel.comparisonFiles.add(new Candidate(new File(name)));
		panel.list.setListData(panel.comparisonFiles);
		// Selection and click run in one event-thread task so the button sees rows 0 and 2 ("a"
		// and "c") selected, leaving b and d.
		SwingUtilities.invokeAndWait(() -> {
			panel.list.setSelectedIndices(new int[] {0, 2});
			panel.removeFiles.doClick();
		});
		assertEquals("[b, d]", names());
	}

	@Test(timeout = 30000)
	public void goRanksMostSimilarFirstOnlyOnceAFileIsChosen() throws Exception {
		// The panel's own source is realistic text; "copy" is identical, "edited" differs by one
		// word swap and "random" is same-length noise, so the expected ranking is copy, edited,
		// random.
		String source = new String(Files.readAllBytes(new File("src/main/java/MainPanel.java").toPath()));
		byte[] noise = new byte[source.length()];
		new Random(1).nextBytes(noise);
		File main = tmp.newFile("main");
		Files.writeString(main.toPath(), source);
		Files.write(tmp.newFile("random").toPath(), noise);
		Files.writeString(tmp.newFile("edited").toPath(), source.replace("chooser", "picker"));
		Files.writeString(tmp.newFile("copy").toPath(), source);
		for (String name : new String[] {"random", "edited", "copy"})
			panel.comparisonFiles.add(new Candidate(new File(tmp.getRoot(), name)));
		panel.list.setListData(panel.comparisonFiles);

		// With no main file chosen, Go must leave the starting order untouched; the sleep gives
		// any background work time to show up.
		SwingUtilities.invokeAndWait(panel.go::doClick);
		Thread.sleep(500);
		assertEquals("[random, edited, copy]", names());

		panel.mainFile = main;
		SwingUtilities.invokeAndWait(panel.go::doClick);
		// Ranking finishes off the event thread, so poll until the order is final and the progress
		// bar is back at 0; the timeout fails the test if that never happens.
		while (!names().equals("[copy, edited, random]") || panel.jpb.getValue() != 0)
			Thread.sleep(50);
	}

	private String names() {
		ListModel model = panel.list.getModel();
		StringBuilder out = new StringBuilder("[");
		for (int i = 0; i < model.getSize(); i++)
			out.append(i > 0 ? ", " : "").append(model.getElementAt(i));
		return out.append("]").toString();
	}

	// Presses the button, then approves the files in the dialog it opens, or cancels it when none are given.
	private static JFileChooser answer(JButton button, File... files) throws Exception {
		// invokeLater rather than invokeAndWait, since a modal dialog holds the click open until
		// it closes.
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser chooser = null;
		while (chooser == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		}
		JFileChooser found = chooser;
		SwingUtilities.invokeAndWait(() -> {
			if (files.length == 0)
				found.cancelSelection();
			else {
				found.setSelectedFiles(files);
				found.approveSelection();
			}
		});
		// An empty task waits one more event-thread turn so the button can finish its work before
		// the caller checks.
		SwingUtilities.invokeAndWait(() -> {});
		return found;
	}
}
