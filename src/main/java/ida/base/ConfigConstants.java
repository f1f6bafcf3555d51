package ida.base;

import tf.base.Trans;

/**
 * Constant values for configuration, mainly file and folder names.
 */
public class ConfigConstants 
{
    // FILES 
    
    /**
     * View file name
     */
    public final static String VIEW_SETTINGS_FILE_NAME = "view.properties";
    
    /**
     * General settings file name
     */
    public final static String GENERAL_SETTINGS_FILE_NAME = "general.properties";
    
    /**
     * Database settings file name
     */
    public final static String DATABASE_SETTINGS_FILE_NAME = "database.properties";
    
    /**
     * File path settings file name
     */
    public final static String FILEPATH_SETTINGS_FILE_NAME = "filePaths.properties";
    
    /**
     * Print setting file name
     */
    public final static String PRINT_SETTINGS_FILE_NAME = "print.properties";
    
    /**
     * Measurement setting file name
     */
    public final static String MEASUREMENT_SETTINGS_FILE_NAME = "measurement.properties";
    
    /**
     * export settings file name
     */
    public final static String SVG_TO_PNG_SAVE_SETTINGS_FILE_NAME = "svg_to_png_save.properties";
    
    /**
     * export settings file name
     */
    public final static String SVG_TO_JPG_SAVE_SETTINGS_FILE_NAME = "svg_to_jpg_save.properties";
    
    /**
     * export settings file name
     */
    public final static String EXPORT_SETTINGS_FILE_NAME = "export.properties";
    
    /**
     * Factor anaylsis setting file name
     */
    public final static String FACTOR_ANALYSIS_FILE_NAME = "factorAnalysis.properties";
    
    /**
     * Measurement object definition file name
     */
    public final static String MEASUREMENT_OBJECTS_FILE_NAME = "measurementObjects.xml";
    
    /**
     * Instrument definition file name
     */
    public final static String INSTRUMENT_DEFINITION_FILE_NAME = "instrumentDefinition.xml";
    
    /**
     * Person definition file name
     */
    public final static String PERSON_DEFINITION_FILE_NAME = "personDefinition.xml";
    
    /**
     * instrument types definition file name
     */
    public final static String INSTRUMENT_TYPES_FILE_NAME = "instrumentTypes.xml";
    
    /**
     * Message that protocol definitions are not found
     */
    public final static Trans PROTOCOL_DEFINITIONS_NOT_FOUND = new Trans("PROTOCOL_DEFINITIONS_NOT_FOUND",
            "Definitionsdateien für Vermessungsprotokolle nicht gefunden unter '%s'", true); 
    
    /**
     * File ending of the protocol definition files.
     */
    public final static String PROTOCOL_DEFINITION_FILE_ENDING = ".pd.xml";
    
    /**
     * folder name for photo category configurations 
     */
    public final static String STD_FOTO_CATS_FOLDER = "photoCategories";
    
    /**
     * filename for the person standard photo categories
     */
    public final static String PERSON_STD_FOTO_CATS_FILENAME = "personStandardPhotoCategories.properties";
    
    // FOLDERS
    
    /**
     * Folder for language resources
     */
    public final static String LANGUAGE_RESOURCE_FOLDER_NAME = "languageResources";
    
    /**
     * Folder of protocol selections
     */
    public final static String PROTOCOL_SELECTION_FOLDER_NAME = "protocolSelections";
    
    /**
     * Folder for views
     */
    public final static String VIEWS_FOLDER_NAME = "views";
    
    /**
     * The protocol folder 
     */
    public final static String PROTOCOL_FOLDER_NAME = "protocols";
    
    /**
     * folder with nimrod themes
     */
    public final static String NIMROD_THEME_FOLDER_NAME = "nimrod_themes";
    
    /** 
     * The user reg file 
     */
    public final static String USER_REG_FILE="ureg";
    
    /**
     * File name of the application state serialization file.
     */
    public final static String APPLICATION_STATE_FILE = "appState.xml";
    
    /**
     * version info file
     */
    public final static String VERSION_INFO_FILE = "version.info";
    
    /**
     * relative path to the standard database configuration 
     */
    public final static String STD_DBCONFIG_RELPATH = "database";
    
    // IMAGES
    
    /**
     * images folder
     */
    public final static String IMAGES_FOLDER = "images";

}
