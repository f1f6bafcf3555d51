/*
 * Turns path variables such as ${INSTALL_PATH} into concrete directories and back, using one
 * shared instance that holds an ordered list of replacement units. initialize must run first;
 * until then resolveVariables returns text unchanged. Resolution walks the units from front to
 * back and substitutes the first variable it finds. insertVariables walks from back to front and
 * swaps the first matching directory for that unit's first variable name. The photo helpers build
 * on both, and on macOS they add extra lookups for photos under the install path.
 */
package ida.base.config;

import ida.base.Env;
import ida.base.gui.basement.UMH;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.filechooser.FileSystemView;

import org.apache.log4j.Logger;

public final class PathVariableResolver {
	private static final Logger log = Logger.getLogger(PathVariableResolver.class);

	private static final String IDA_DIR_BRACKET_NAME = "[IDA_DIR]";
	private static final String IDA_DIR_NAME = "${IDA_DIR}";
	private static PathVariableResolver instance;
	/**
	 * Variable names for the install unit, shared by reference with installPathRu; initialize
	 * fills it with ${INSTALL_PATH} only when it is empty.
	 */
	private final List<String> installNames = new ArrayList<>();
	/**
	 * Ordered units: the special unit at index 0 when set, then install, then the six named
	 * directories, then name-less units for other known directories; this order decides which unit
	 * wins in both directions.
	 */
	private final List<ReplacementUnit> allNames = new ArrayList<>();
	private ReplacementUnit installPathRu;
	private boolean initialized = false;
	private static final String ADROAMING_PATH_NAME = "${ADROAMING_PATH}";
	private static final String ADLOCAL_PATH_NAME = "${ADLOCAL_PATH}";
	private static final String INSTALL_PATH_NAME = "${INSTALL_PATH}";
	private static final String CONFIG_PATH_NAME = "${CONFIG_PATH}";
	private static final String DB_PATH_NAME = "${DB_PATH}";
	private static final String PLUGIN_PATH_NAME = "${PLUGIN_PATH}";
	private static final String TEMP_PATH_NAME = "${TEMP_PATH}";
	/**
	 * Non-null means index 0 of allNames belongs to this unit.
	 */
	private ReplacementUnit specialPathReplacement;

	public static PathVariableResolver getInstance() {
		if (null == instance) {
			instance = new PathVariableResolver();
		}
		return instance;
	}

	public static void init(File appDataRoamingFile, File appDataLocalFile, File exeDirFile, File configDirFile, File dbDirFile, File pluginDirFile, File tempDirFile) {
		PathVariableResolver.getInstance().initialize(appDataRoamingFile, appDataLocalFile, exeDirFile, configDirFile, dbDirFile, pluginDirFile, tempDirFile);
	}

	/**
	 * Resets state so initialize can run again; it also drops the static photo directory cache,
	 * which is then rebuilt on its next use.
	 */
	public void prepareReinit(){
		initialized = false;
		allNames.clear();
		installNames.clear();
		specialPathReplacement = null;
		fotoDirChecks = null;

	}

	public void initialize(File appDataRoamingFile, File appDataLocalFile,
						   File installDirFile, File configDirFile, File dbDirFile, File pluginDirFile, File tempDirFile
	) {
		// A second call without prepareReinit only logs, and the earlier directories stay in
		// place.
		if (initialized) {
			log.warn("Path variabler replacer is already initialized");
			return;
		}
		if (installNames.isEmpty()) {
			installNames.add(INSTALL_PATH_NAME);
		}
		installPathRu = new ReplacementUnit(installNames, getConPath(installDirFile, "installPath"));
		allNames.add(installPathRu);
		allNames.add(new ReplacementUnit(List.of(ADROAMING_PATH_NAME), getConPath(appDataRoamingFile, "appDataRoamingPath")));
		allNames.add(new ReplacementUnit(List.of(ADLOCAL_PATH_NAME), getConPath(appDataLocalFile, "appDataLocalPath")));
		allNames.add(new ReplacementUnit(List.of(CONFIG_PATH_NAME), getConPath(configDirFile, "configPath")));
		allNames.add(new ReplacementUnit(List.of(DB_PATH_NAME), getConPath(dbDirFile, "dbPath")));
		allNames.add(new ReplacementUnit(List.of(PLUGIN_PATH_NAME), getConPath(pluginDirFile, "pluginPath")));
		allNames.add(new ReplacementUnit(List.of(TEMP_PATH_NAME), getConPath(tempDirFile, "tempPath")));
		// directories known to the path resolver without a variable of their own
		for (File dir : PathResolver.getAllDirs()) {
			// File.equals compares path strings, so a directory matches a canonical target only
			// when it is given in the same form; a unit with a null target never matches.
			if(allNames.stream().noneMatch(ru->null != ru.target && dir.equals(new File(ru.target)))){
				allNames.add(new ReplacementUnit(null, dir.getAbsolutePath()));
			}
		}
		initialized = true;
	}

	/**
	 * Removing index 0 relies on the special unit always sitting at the front. A null dir only
	 * clears it. At index 0 it is tried first by resolveVariables but last by insertVariables.
	 */
	public void setSpecialPathVariable(File dir, String name) {
		if (null != specialPathReplacement) {
			allNames.remove(0);
			specialPathReplacement = null;
		}
		if (null != dir) {
			specialPathReplacement = new ReplacementUnit(List.of(name), getConPath(dir, "specialPath"));
			allNames.add(0, specialPathReplacement);
		}
	}

	/**
	 * A null file gives a null target, which resolveVariables reports through UMH.error when that
	 * variable is used; on an IOException it falls back to the absolute path.
	 */
	private static String getConPath(File f, String name) {
		if (null == f) {
			return null;
		}
		try {
			return f.getCanonicalPath();
		} catch (IOException e) {
			String path = f.getAbsolutePath();
			log.error("cannot get canonical path of '" + name + "' in " + path, e);
			return path;
		}
	}

	/**
	 * Only the first variable found is replaced, though all of its occurrences are. With
	 * forceFileExists, a result whose file is missing is kept aside and the search goes on; for
	 * example, ${INSTALL_PATH}/a.jpg with no match anywhere yields the install-directory path
	 * anyway.
	 */
	public String resolveVariables(String text, boolean forceFileExists) {
		if (!initialized) {
			return text;
		}
		String firstResolved = null;
		for (ReplacementUnit ru : allNames) {
			List<String> variableSubstitutes = ru.variableSubstitutes;
			if (null == variableSubstitutes) {
				continue;
			}
			for (String substitute : variableSubstitutes) {
				int idx = text.indexOf(substitute);
				if (idx == -1) {
					continue;
				}
				if (null == ru.target) {
					UMH.error("cannot resolve path variable " + substitute + ": directory for path replacement is not initialized");
					continue;
				}
				String resolved = text.replace(substitute, ru.target);
				if (forceFileExists && !new File(resolved).exists()) {
					if (null == firstResolved) {
						firstResolved = resolved;
					}
					continue; // another unit of this variable may hold the file
				}
				return resolved;
			}
		}
		// no unit holds the file: the first unit's path, as without forceFileExists
		return null != firstResolved ? firstResolved : text;
	}

	/**
	 * Separators are normalized only for the search. Because normalizing keeps the length, idx and
	 * path.length() still index into the original text. For example, with target C:\IDA, the text
	 * C:\IDA\img\x.jpg becomes ${INSTALL_PATH}\img\x.jpg.
	 */
	public String insertVariables(String text) {
		String searchStr = normalize(text);
		for (int i = allNames.size() - 1; i >= 0; i--) {
			ReplacementUnit ru = allNames.get(i);
			if (null == ru.target) {
				continue;
			}
			String path = normalize(ru.target);
			int idx = searchStr.indexOf(path);
			if (idx == -1 || null == ru.variableSubstitutes || ru.variableSubstitutes.isEmpty()) {
				continue;
			}
			return text.substring(0, idx) + ru.variableSubstitutes.get(0)
					+ text.substring(idx + path.length());
		}
		return text;
	}

	private String normalize(String text) {
		return text.replace("\\", "/");
	}

	/**
	 * Rewrites ${IDA_DIR}/db or ${IDA_DIR}\db, then any remaining ${IDA_DIR}, to ${DB_PATH} before
	 * resolving. A URL ending in ${IDA_DIR}/db/main therefore becomes the db directory followed by
	 * /main.
	 */
	public String replaceDBIDAPath(String urlStr) {
		if (urlStr.contains(IDA_DIR_NAME)) {
			urlStr = urlStr.replace(IDA_DIR_NAME + "/db", DB_PATH_NAME);
			urlStr = urlStr.replace(IDA_DIR_NAME + "\\db", DB_PATH_NAME);
			urlStr = urlStr.replace(IDA_DIR_NAME, DB_PATH_NAME);
		}
		return resolveVariables(urlStr, false);
	}

	private static List<String> fotoDirChecks = null;

	/**
	 * Builds the list once and caches candidate base directories in a fixed priority order,
	 * keeping only entries that are directories at build time. It needs initialize to have set
	 * installPathRu before the first call.
	 */
	private static List<String> getFotoDirChecks() {
		if (null == fotoDirChecks) {
			fotoDirChecks = new ArrayList<>(7);
			String homeDir = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath() + File.separator;
			fotoDirChecks.add(homeDir + "Pictures");
			fotoDirChecks.add(getInstance().getInstallPathRu().target);
			fotoDirChecks.add(homeDir + "Documents");
			fotoDirChecks.add("/Library/Caches/");
			fotoDirChecks.add("/Applications/");
			fotoDirChecks.add("/Applications/IDA/");
			fotoDirChecks.add("/MyApplications/IDA/");
			fotoDirChecks.add(homeDir + "Bilder");
			Set<String> removals = new HashSet<>();
			for (String dir : fotoDirChecks) {
				if (!new File(dir).isDirectory()) {
					removals.add(dir);
				}
			}
			if (!removals.isEmpty()) {
				fotoDirChecks.removeAll(removals);
			}
		}
		return fotoDirChecks;
	}

	/**
	 * Maps [IDA_DIR], or else ${IDA_DIR}, to ${INSTALL_PATH}. On macOS, the first candidate
	 * directory holding the file wins; if none does, the first candidate is used, or the working
	 * directory when the list is empty. Elsewhere normal resolution is used and retried with
	 * forceFileExists when the file is missing.
	 */
	public File convertToPhotoFile2(String text) {
		if (text.contains(IDA_DIR_BRACKET_NAME)) {
			text = text.replace(IDA_DIR_BRACKET_NAME, INSTALL_PATH_NAME);
		} else if (text.contains(IDA_DIR_NAME)) {
			text = text.replace(IDA_DIR_NAME, INSTALL_PATH_NAME);
		}
		if (text.contains(INSTALL_PATH_NAME) && Env.isMac()) {
			List<String> dirChecks = getFotoDirChecks();
			for (String s : dirChecks) {
				File file = new File(text.replace(INSTALL_PATH_NAME, s));
				if (file.exists()) {
					return file;
				}
			}
			String resolved;
			if (dirChecks.size() >= 1) {
				String dir = dirChecks.iterator().next();
				resolved = text.replace(INSTALL_PATH_NAME, dir);
			} else {
				resolved = text.replace(INSTALL_PATH_NAME, new File("").getAbsolutePath());
			}
			return new File(resolved);
		}
		String resolved = resolveVariables(text, false);
		if (null != resolved) {
			File file = new File(resolved);
			if (!file.exists() && text.contains(INSTALL_PATH_NAME)) {
				String resolvedPath = resolveVariables(text, true);
				if (null != resolvedPath) {
					file = new File(resolvedPath);
				}
			}
			return file;
		}
		return null;
	}

	public static File convertToPhotoFile(String text) {
		return PathVariableResolver.getInstance().convertToPhotoFile2(text);
	}

	public String convertToPhotoString2(File photoFile) {
		String photoDir = photoFile.getPath();
		// Canonicalizes on Windows, or when the path does not start with a letter (for example /
		// or .); a path starting with a letter elsewhere is kept as given.
		if (Env.isWindows() || !Character.isLetter(photoDir.charAt(0))) {
			try {
				photoDir = photoFile.getCanonicalPath();
			} catch (IOException e) {
				log.warn("cannot find canonical path name, photo file will be stored absolute");
				return photoFile.getAbsolutePath().replace('\\', '/');
			}
		}
		String inserted = insertVariables(photoDir);
		// The stored form always uses / as its separator.
		return inserted.replace('\\', '/');
	}

	public static String convertToPhotoString(File photoFile) {
		return PathVariableResolver.getInstance().convertToPhotoString2(photoFile);
	}

	public static String resolveVariables(String relPath) {
		return PathVariableResolver.getInstance().resolveVariables(relPath, false);
	}

	private PathVariableResolver() {
	}

	public ReplacementUnit getInstallPathRu() {
		return installPathRu;
	}

	/**
	 * Pairs variable names with the directory they stand for; insertVariables writes the first
	 * name, and null names mark a directory that has no variable.
	 */
	private static class ReplacementUnit {

		private final List<String> variableSubstitutes;
		private final String target;

		public ReplacementUnit(List<String> variableSubstitutes, String target) {
			this.variableSubstitutes = variableSubstitutes;
			this.target = target;
		}

		@Override
		public String toString() {
			return variableSubstitutes != null ? variableSubstitutes.get(0) : "unknown->" + target;
		}

	}
}
