/*
 * Starts the application: shows a splash image for five seconds, then opens the main window as a
 * fixed-size frame centred on screen, whose closing ends the process.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;


public class Simphile {


    JFrame mf;

    public static void main (String[] args) {
        new Simphile();
    }

    public Simphile() {
        // Blocks the starting thread for the full 5000 ms before the main window is built.
        showSplash(5000);
        mf = new MainPanel();
        int frameWidth = 300;
        // Gives a golden-ratio height: 300 * 1.618 = 485.4, truncated to 485, the same height the
        // splash uses.
        int frameheight = (int) (frameWidth * 1.618);
        mf.setSize(frameWidth, frameheight);
        mf.setResizable(false);
// Add the handler to tidy things up.
        mf.addWindowListener(new WindowAdapter() { public
                         void windowClosing(WindowEvent e) { System.exit(0); } });
// And show the result.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        mf.setLocation( d.width/2 - frameWidth/2, d.height/2 - frameheight/2);
        mf.setVisible(true);
    }

    /**
     * Centres an undecorated 300 by 485 window, at x = 810 and y = 297 on a 1920 by 1080 screen.
     * It then shows the image, sleeps for time milliseconds and disposes of the window.
     */
    private void showSplash(int time) {
		JWindow splash = new JWindow();
		JPanel content = (JPanel) splash.getContentPane();


        int width = 300;
        int height = 485;
	
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screen.width-width)/2;
		int y = (screen.height-height)/2;
		splash.setBounds(x,y,width,height);

		URL imageURL = ClassLoader.getSystemResource("splash.jpg");
		Image splashImage = Toolkit.getDefaultToolkit().getImage(imageURL);
		JLabel label = new JLabel(new ImageIcon(splashImage));
		content.add(label, BorderLayout.NORTH);
		splash.setVisible(true);
		
		try {
			Thread.sleep(time);
		} catch(Exception e){ }
		splash.setVisible(false);
		splash.dispose();
	}


}
