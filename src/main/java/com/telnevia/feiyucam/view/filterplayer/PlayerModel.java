/*
 * Holds the played file and seek-bar percentage that PlayerActivity converts into a seek position.
 */
package com.telnevia.feiyucam.view.filterplayer;

import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

public class PlayerModel extends ViewModel
{
    public LocalFileInfo fileInfo;
    public int progress;
    
    public PlayerModel() {
        this.progress = 0;
    }
}
