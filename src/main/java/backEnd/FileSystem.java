package backEnd;

import frontEnd.MainWindow;

import java.awt.Component;
import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Swing file dialogs and small file helpers used by the front end.
 */
public class FileSystem{

	public FileSystem(){
	}

	/**
	 * Lets the user choose a save file.
	 * 
	 * @param parent Component that should be shown on top of the dialog
	 * @param fileName Default save file name
	 * @param filterDescription Name of the filter that is shown in the dialog
	 * @param fileExtensions Extension string that defines allowed file choices
	 * @return Save file path
	 */
	public static String retrieveSaveFilePath(Component parent, String fileName, String filterDescription, String fileExtensions){
		String savePath = "";
		File selectedFile = null;
		boolean acceptable = false;
		// Repeats the dialog until the user cancels, picks a new file, or agrees to overwrite a
		// file that is not in use. On cancel the returned path stays empty.
		do{
			savePath = "";
			selectedFile = null;
			JFileChooser savePathChooser = null;
			try{
				savePathChooser = new JFileChooser(new File(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI())); //Uses the program's location as default directory.
			}catch(Exception e){
				//do nothing
			}
			savePathChooser.setFileFilter(new FileNameExtensionFilter(filterDescription, fileExtensions));
			// Preselects fileName in the chooser's starting directory.
			savePathChooser.setSelectedFile(new File(savePathChooser.getCurrentDirectory(), fileName));
			int result = savePathChooser.showSaveDialog(parent);
			if(result == JFileChooser.APPROVE_OPTION){
				//If the save dialog was not closed, get and check the save path
				savePath = savePathChooser.getSelectedFile().getAbsolutePath();
				// fileExtensions is treated as one extension and appended when missing. For
				// example, "report" with "xlsx" becomes "report.xlsx". The existence check below
				// uses this final name.
				if(!savePath.endsWith("."+fileExtensions)){
					savePath = savePath + "."+fileExtensions;
				}
				selectedFile = new File(savePath);
				if(selectedFile.exists()){
					//If the file already exists
					result = JOptionPane.showOptionDialog(parent, "This file already exists.\nDo you want to overwrite it?", "Existing file", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new String[]{"Yes", "No"}, "Yes");
					// Choosing "No", or failing the in-use check, returns to the file chooser.
					if(result==JOptionPane.YES_OPTION){
						if(checkIfFileIsClosed(savePath, false)){
							acceptable = true;
						}
					}
				}
				else{
					acceptable = true;
				}
			}
			else{
				acceptable = true;
			}
		} while(!acceptable);
		return savePath;
	}

	/**
	 * Lets the user choose a file to open.
	 * 
	 * @param parent Component that should be shown on top of the dialog
	 * @param filterDescription Name of the filter that is shown in the dialog
	 * @param fileExtensions Extension string that defines allowed file choices
	 * @return Open file path
	 */
	public static String retrieveOpenFilePath(Component parent, String filterDescription, String fileExtensions){
		String openPath = "";
		boolean acceptable = false;
		do{
			openPath = "";
			JFileChooser openPathChooser = null;
			try{
				openPathChooser = new JFileChooser(new File(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI())); //Uses the program's location as default directory.
			}catch(Exception ex){
			}
			openPathChooser.setFileFilter(new FileNameExtensionFilter(filterDescription, fileExtensions));
			int result = openPathChooser.showOpenDialog(parent);
			if(result == JFileChooser.APPROVE_OPTION){
				//If the open dialog was not closed, get and check the open path
				openPath = openPathChooser.getSelectedFile().getAbsolutePath();
				if(!openPath.endsWith("."+fileExtensions)){
					openPath = openPath + "."+fileExtensions;
				}
				// A path that does not exist passes this check, because checkIfFileIsClosed
				// returns true for files it cannot write.
				if(checkIfFileIsClosed(openPath, false)){
					acceptable = true;
				}
			}
			else{
				acceptable = true;
			}
		} while(!acceptable);
		return openPath;
	}

	/**
	 * Opens a file in the systems program for its extension.
	 * 
	 * @param filePath File to be opened
	 * @return File was found
	 */
	public static boolean openFile(String filePath){
		File file = new File(filePath);
		if(file.exists()){
			try{
				Desktop.getDesktop().edit(file);
				return true;
			}
			catch (Exception e){
				JOptionPane.showOptionDialog(null, "File could not be opened", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
				return false;
			}
		}
		return false;
	}

	/**
	 * Extracts a VB Script from the folder resources and copies it to the given path
	 * if no file exists there yet.
	 * 
	 * @param resourcePath Path of the VB Script in the folder resources
	 * @param path Path of the VB Script in the system
	 */
	public static void extractVBScript(String resourcePath, String path){
		try{
			// An existing file is left untouched, so the copy is written only once. Reader and
			// writer both use the platform default charset.
			if(!new File(path).exists()){
				try(InputStreamReader in = new InputStreamReader(MainWindow.class.getResourceAsStream(resourcePath));
						FileWriter out = new FileWriter(new File(path))){
					int c;
					while((c = in.read()) != -1){
						out.write(c);
					}
				}
			}
		}catch(Exception e){
			JOptionPane.showConfirmDialog(null, "ERROR");
		}
	}

	/**
	 * Checks if a file is open and shows an error message with additional information.
	 * 
	 * @param filePath File to be checked
	 * @param readFromFile File is supposed to be read
	 * @return File is closed
	 */
	public static boolean checkIfFileIsClosed(String filePath, boolean readFromFile){
		FileChannel channel = null;
		RandomAccessFile randomFile = null;
		File file = null;
		try{
			file = new File(filePath);
			if(!file.canWrite()){//A missing or read-only file is not held open for writing; opening it "rw" would create or refuse it
				return true;
			}
			// Opening in "rw" mode throws when another process holds the file locked. The catch
			// below treats that as the file being open.
			randomFile = new RandomAccessFile(file, "rw");
			channel = randomFile.getChannel();
			return true;
		}catch(Exception ex){//File is already open
			if(readFromFile)
				JOptionPane.showOptionDialog(null, "You need to close the Excel sheet \nbefore the distribution can be loaded.", "File Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
			else
				JOptionPane.showOptionDialog(null, "The file you want to overwrite is currently open.\nYou need to close it before it can be overwritten.", "File Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
			return false;
		}finally{
			if(channel!=null){
				try{
					channel.close();
				}catch(IOException e) {
				}
			}
		}

	}

	/**
	 * Deletes all files and subdirectories in a folder (and the folder itself).
	 * 
	 * @param path Folder
	 */
	public static void deleteFilesFromFolder(File path){
		for(File file:path.listFiles()) { 
			if(file.isDirectory())
				deleteFilesFromFolder(file);
			else
				file.delete();
		}
		path.delete();
	}

	/**
	 * Writes a string to a log file.
	 * 
	 * @param filePath Log file
	 * @param text String that should be written
	 * @param delimeter Delimeter of the string
	 */
	public static boolean writeToFile(String filePath, String text, String delimeter){
		// Overwrites the file with one token per line. Every character in delimeter is a separator
		// and empty tokens are skipped. For example, "a;b;;c" with ";" gives the lines a, b, c.
		try(FileWriter logWriter = new FileWriter(new File(filePath))){
			StringTokenizer tokenizer = new StringTokenizer(text, delimeter);
			while(tokenizer.hasMoreTokens()){
				logWriter.write(tokenizer.nextToken());
				logWriter.write(System.lineSeparator());
			}
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Writes two-dimensional double array into a file with 
	 * a specified path.
	 * 
	 * @param distributionArray Two-dimensional array containing data.
	 * @param filePath Path of text file to be written in.
	 */
	public static void writeToFile(double distributionArray[][], String filePath){
		// Overwrites the file. Each row needs at least two entries. The first entry is truncated
		// to a whole number, so {3.7, 0.25} is written as "3;0.25".
		try(BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filePath)))){
		    for(int i = 0; i < distributionArray.length; i++){
		    	writer.write((long) distributionArray[i][0] + "");
		    	writer.write(";");
		    	writer.write(distributionArray[i][1] + "");
		    	writer.newLine();
		    }
		    return;
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "An error occurred while writing to a file!", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		} 
	}

}
