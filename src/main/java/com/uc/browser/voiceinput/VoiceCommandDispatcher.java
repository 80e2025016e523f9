/*
 * Maps integer command ids to command objects and runs the one matching an id, recording a usage
 * stat first. The single instance is built on the first getInstance call, which fills the map
 * once. Callers pass the id, the recognized text and the handler the command posts its message
 * through. Ids with no entry are ignored and record no stat.
 */
package com.uc.browser.voiceinput;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.BaseMessageHandler;

import java.util.HashMap;

/** A dispatcher deliver different command to concrete handler */
public final class VoiceCommandDispatcher {
    /**
     * Created lazily by getInstance; nothing else in this class assigns it.
     */
    private static VoiceCommandDispatcher sInstance = null;
    /**
     * Raw map keyed by boxed int ids; dispatch looks up with the same boxing, so plain int ids
     * match.
     */
    private HashMap mCommands = new HashMap();

    /**
     * Private, so all access goes through getInstance. Ids 10 to 56 are registered without gaps,
     * plus 1000.
     */
    private VoiceCommandDispatcher() {
        mCommands.put(10, new StartRecordingCommand());
        mCommands.put(11, new PlayVideoCommand());
        mCommands.put(12, new PauseMediaCommand());        
        mCommands.put(13, new SearchWebCommand());
        mCommands.put(14, new OpenSearchCommand());
        mCommands.put(15, new OpenBookmarksCommand());
        mCommands.put(16, new OpenNewTabCommand());
        mCommands.put(17, new CloseTabCommand());
        mCommands.put(18, new ToggleNightModeCommand());
        mCommands.put(19, new NewWindowCommand());
        mCommands.put(20, new ShowMenuCommand());
        mCommands.put(21, new ShareCommand());
        mCommands.put(22, new ShowHistoryCommand());
        mCommands.put(23, new AddBookmarkCommand());
        mCommands.put(24, new ZoomInCommand());
        mCommands.put(25, new ZoomOutCommand());
        mCommands.put(26, new GoBackCommand());
        mCommands.put(27, new SelectAllCommand());
        mCommands.put(28, new GoForwardCommand());
        mCommands.put(29, new CopyTextCommand());
        mCommands.put(30, new PasteTextCommand());
        mCommands.put(31, new ShowHomeCommand());
        mCommands.put(32, new OpenIncognitoCommand());
        mCommands.put(33, new OpenHomePageCommand());
        mCommands.put(34, new ClearCacheCommand());
        mCommands.put(35, new ShowVoiceHelpCommand());
        mCommands.put(36, new DismissMenuCommand());
        mCommands.put(37, new NextPageCommand());
        mCommands.put(38, new PreviousPageCommand());
        mCommands.put(39, new ScrollDownCommand());
        mCommands.put(40, new ScrollUpCommand());
        mCommands.put(41, new ReadPageAloudCommand());
        mCommands.put(42, new CloseWindowCommand());
        mCommands.put(43, new SendMessage1061Command());
        mCommands.put(44, new SendMessage1061WithFlagCommand());
        mCommands.put(45, new SaveImageCommand());
        mCommands.put(46, new OpenFileCommand());
        mCommands.put(47, new OpenSettingsCommand());
        mCommands.put(48, new OpenDownloadsCommand());
        mCommands.put(49, new ToggleFullscreenCommand());
        mCommands.put(50, new ShowNotificationsCommand());
        mCommands.put(51, new MuteAudioCommand());
        mCommands.put(52, new SendMessage1221Command());
        mCommands.put(53, new LockOrientationCommand());
        mCommands.put(54, new ShowWeatherCommand());
        mCommands.put(55, new ScrollTopCommand());
        mCommands.put(56, new ReloadPageCommand());
        mCommands.put(1000, new FindUrlCommand());  // special id for the find-url command
    }

    public static VoiceCommandDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceCommandDispatcher();
        }
        return sInstance;
    }

    /**
     * Example: dispatch(13, text, h) records gov_6, then runs the id-13 command with text and h;
     * dispatch(0, ...) finds no entry and does nothing.
     */
    public final void dispatch(int id, String data, BaseMessageHandler handler) {
        VoiceInputCommand command = (VoiceInputCommand)mCommands.get(id);
        if (command != null) {            
            // The stat key is gov_5 for id 10, gov_6 for id 13 and gov_8 for any other registered
            // id, and it is always recorded before the command runs.
            switch (id) {
                case 10:
                    StatsModel.addFunStateStats("gov_5");
                    break ;
                case 13:
                    StatsModel.addFunStateStats("gov_6");
                    break ;
                default:
                    StatsModel.addFunStateStats("gov_8");
                    break;
            }
            command.execute(data, handler);            
        }
    }
}
