/*
 * Keeps a file listing in four filtered source lists, each with a paged display list that also
 * holds day header entries, and pushes changes to up to four tab callbacks. FileOperateCallback
 * fills the source lists, and loadFirstPage and loadPage then copy one page slice at a time into
 * the matching page list. removeFile and the selection methods keep the page lists and tabs in
 * step. Type codes 1, 2, 15 and 18 select photoFiles, videoFiles, mixedFiles and protectedFiles.
 * They also select their page lists and tab slots 2, 1, 0 and 3.
 */
package app.camera.home;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.base.WebBase;
import app.crash.MediaFileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FileListPresenter extends WebBase implements FileTypeConstants {

    /**
     * The camera directory plus a trailing slash. FileOperateCallback resolves local file names
     * against it to set each entry's download flag.
     */
    public final String downloadDir;

    /**
     * Every listed entry. The typed lists below are filtered views filled alongside it, and each
     * *PageList holds the slice shown so far plus the date headers.
     */
    public List<AdapterFileInfo> allFiles;

    public List<AdapterFileInfo> mixedFiles;

    public List<AdapterFileInfo> mixedPageList;

    public List<AdapterFileInfo> videoFiles;

    public List<AdapterFileInfo> videoPageList;

    public List<AdapterFileInfo> photoFiles;

    public List<AdapterFileInfo> photoPageList;

    /**
     * Holds entries whose FileInfo protection value is 1. syncProtectedList keeps a list in step
     * when that value changes.
     */
    public List<AdapterFileInfo> protectedFiles;

    public List<AdapterFileInfo> protectedPageList;
    /**
     * Select state given to each entry and header as it is paged in, so a newly loaded page
     * matches an active select-all.
     */
    public boolean selectAll = false;
    /**
     * An index into tabFragments, not a type code. FileOperateCallback calls selectAll on that
     * slot after a load.
     */
    public int currentTab = 0;
    /**
     * One slot per type, as getTabFragment maps them: 0 for type 15, 1 for 2, 2 for 1 and 3 for
     * 18. The notify methods skip null slots.
     */
    public FileListCallbacks[] tabFragments = new FileListCallbacks[4];

    public FileListPresenter() {
        String str = MediaFileHelper.getCameraDir() + "/";
        this.downloadDir = str;
        this.allFiles = new ArrayList();
        this.mixedFiles = new ArrayList();
        this.mixedPageList = new ArrayList();
        this.videoFiles = new ArrayList();
        this.videoPageList = new ArrayList();
        this.photoFiles = new ArrayList();
        this.photoPageList = new ArrayList();
        this.protectedFiles = new ArrayList();
        this.protectedPageList = new ArrayList();
    }

    // removes the item and, if it leaves an empty date section, that section's header too
    public final void removeFromPageList(int type, List<AdapterFileInfo> list, AdapterFileInfo adapterFileInfo) {
        if (list.contains(adapterFileInfo)) {
            int indexOf = list.indexOf(adapterFileInfo);
            // Neighbours are examined only when the item is neither first nor last. A header just
            // before it, followed by another header (viewType 1) or a viewType 2 entry, means the
            // item is that header's only entry, so the header is removed first.
            if (indexOf > 0 && indexOf < list.size() - 1) {
                AdapterFileInfo adapterFileInfo2 = list.get(indexOf - 1);
                AdapterFileInfo adapterFileInfo3 = list.get(indexOf + 1);
                if (adapterFileInfo2.getViewType() == 1 && (adapterFileInfo3.getViewType() == 1 || adapterFileInfo3.getViewType() == 2)) {
                    // The tab is given each index before the list shrinks, so the indexes match
                    // its adapter. The item's index is looked up again because removing the header
                    // shifted it down by one.
                    getTabFragment(type).removeItem(list.indexOf(adapterFileInfo2));
                    list.remove(adapterFileInfo2);
                }
            }
            getTabFragment(type).removeItem(list.indexOf(adapterFileInfo));
            list.remove(adapterFileInfo);
        }
    }

    /**
     * Protection 0 removes the entry if present and 1 appends it once; any other value leaves the
     * list untouched.
     */
    public final void syncProtectedList(List<AdapterFileInfo> list, AdapterFileInfo adapterFileInfo) {
        if (adapterFileInfo.t.getFileProtection() == 0) {
            if (list.contains(adapterFileInfo)) {
                list.remove(adapterFileInfo);
                return;
            }
            return;
        }
        if (adapterFileInfo.t.getFileProtection() != 1 || list.contains(adapterFileInfo)) {
            return;
        }
        list.add(adapterFileInfo);
    }

    // adds a date header entry unless one for the same day is already present
    public final void addDateHeader(List<String> list, FileInfo fileInfo, List<AdapterFileInfo> list2, boolean z) {
        if (list == null || fileInfo == null || list2 == null) {
            return;
        }
        // A day already counts as having a header if any stored date starts with the file's day,
        // meaning the text before the first T. One header therefore covers every time on that day.
        for (String date : list) {
            if (!TextUtils.isEmpty(fileInfo.getFileDate()) && date.startsWith(fileInfo.getFileDate().split("T")[0])) {
                return;
            }
        }
        if (TextUtils.isEmpty(fileInfo.getFileDate())) {
            return;
        }
        list.add(fileInfo.getFileDate());
        // The header stores the full date and the file itself as t, so selectByDate and
        // collectDateHeaders treat it as an entry of that day.
        AdapterFileInfo adapterFileInfo = new AdapterFileInfo(true, fileInfo.getFileDate());
        adapterFileInfo.setViewType(1);
        adapterFileInfo.t = fileInfo;
        adapterFileInfo.setSelectState(z);
        list2.add(adapterFileInfo);
    }

    /**
     * Rebuilds the known-date list from a page list's entries, headers included, so a later page
     * adds headers only for days not yet shown. Entries without t or with an empty date are
     * skipped, and dates are compared by day as in addDateHeader.
     */
    public final void collectDateHeaders(List<AdapterFileInfo> list, List<String> list2) {
        Iterator<AdapterFileInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            AdapterFileInfo next = iterator.next();
            if (next.t != null) {
                String fileDate = next.t.getFileDate();
                Iterator<String> dateIterator = list2.iterator();
                boolean z = false;
                while (dateIterator.hasNext()) {
                    String date = dateIterator.next();
                    if (!TextUtils.isEmpty(fileDate) && date.startsWith(fileDate.split("T")[0])) {
                        z = true;
                        break;
                    }
                }
                if (!z && !TextUtils.isEmpty(fileDate)) {
                    list2.add(next.t.getFileDate());
                }
            }
        }
    }

    /**
     * Sets the select flag on every entry of the list, headers included, whose date starts with
     * the day part of str. An empty str or an empty day part changes nothing.
     */
    public final void selectByDate(List<AdapterFileInfo> list, String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String day = str.split("T")[0];
        if (TextUtils.isEmpty(day)) {
            return;
        }
        for (AdapterFileInfo adapterFileInfo : list) {
            if (adapterFileInfo != null && adapterFileInfo.t != null && !TextUtils.isEmpty(adapterFileInfo.t.getFileDate()) && adapterFileInfo.t.getFileDate().startsWith(day)) {
                adapterFileInfo.setSelect(z);
            }
        }
    }

    /**
     * Returns the exclusive end index of a 1-based page, capped at total. Example: page 3 with
     * pageSize 20 and total 45 gives 60, capped to 45, so indexes 40 to 44 load.
     */
    public final int pageEnd(int page, int pageSize, int total) {
        int end = pageSize * page;
        return end > total ? total : end;
    }

    /**
     * Empties both the source lists and the page lists; tabs are not notified here.
     */
    public final void clearAll() {
        this.allFiles.clear();
        this.mixedFiles.clear();
        this.mixedPageList.clear();
        this.videoFiles.clear();
        this.videoPageList.clear();
        this.photoFiles.clear();
        this.photoPageList.clear();
        this.protectedFiles.clear();
        this.protectedPageList.clear();
    }

    /**
     * Uses the same dispatch as loadPage with page fixed at 1, which makes each loader clear its
     * page list first. Unknown type codes do nothing.
     */
    public void loadFirstPage(int type, int pageSize) {
        if (type == 1) {
            loadPhotoPage(1, pageSize);
            return;
        }
        if (type == 2) {
            loadVideoPage(1, pageSize);
        } else if (type == 15) {
            loadMixedPage(1, pageSize);
        } else {
            if (type != 18) {
                return;
            }
            loadProtectedPage(1, pageSize);
        }
    }

    /**
     * Pages must be requested in order. Each call appends the slice from (page-1)*pageSize up to
     * pageEnd after whatever earlier pages left in the page list.
     */
    public void loadPage(int type, int page, int pageSize) {
        if (type == 1) {
            loadPhotoPage(page, pageSize);
            return;
        }
        if (type == 2) {
            loadVideoPage(page, pageSize);
        } else if (type == 15) {
            loadMixedPage(page, pageSize);
        } else {
            if (type != 18) {
                return;
            }
            loadProtectedPage(page, pageSize);
        }
    }

    /**
     * Appends one page of mixedFiles to mixedPageList and inserts a header before the first file
     * of each day not yet shown. A day that already has a header gets none, so its files only sit
     * together when the source keeps them adjacent. The other three loaders follow the same steps
     * for their own lists and type codes.
     */
    public final void loadMixedPage(int page, int pageSize) {
        if (page == 1) {
            this.mixedPageList.clear();
        }
        int startIndex1 = (page - 1) * pageSize;
        int endD = pageEnd(page, pageSize, this.mixedFiles.size());
        ArrayList arrayList = new ArrayList();
        // Headers already in the page list are gathered first so that a day split across two pages
        // keeps a single header.
        collectDateHeaders(this.mixedPageList, arrayList);
        for (int i = startIndex1; i < endD; i++) {
            addDateHeader((List<String>) arrayList, (FileInfo) this.mixedFiles.get(i).t, (List<AdapterFileInfo>) this.mixedPageList, this.selectAll);
            this.mixedFiles.get(i).setSelectState(this.selectAll);
            this.mixedPageList.add(this.mixedFiles.get(i));
        }
        // A short page marks the end. With 45 files and pageSize 20, page 3 adds 5 and calls
        // notifyLoadEnd. Page 4 starts at 60 and ends at 45, adds nothing and calls it too.
        if (endD - startIndex1 < pageSize) {
            notifyLoadEnd(15);
        }
    }

    public final void loadPhotoPage(int page, int pageSize) {
        if (page == 1) {
            this.photoPageList.clear();
        }
        int startIndex1 = (page - 1) * pageSize;
        int endD = pageEnd(page, pageSize, this.photoFiles.size());

        ArrayList arrayList = new ArrayList();
        collectDateHeaders(this.photoPageList, arrayList);
        for (int i = startIndex1; i < endD; i++) {
            addDateHeader((List<String>) arrayList, (FileInfo) this.photoFiles.get(i).t, (List<AdapterFileInfo>) this.photoPageList, this.selectAll);
            this.photoFiles.get(i).setSelectState(this.selectAll);
            this.photoPageList.add(this.photoFiles.get(i));
        }
        if (endD - startIndex1 < pageSize) {
            notifyLoadEnd(1);
        }
    }

    public final void loadProtectedPage(int page, int pageSize) {
        if (page == 1) {
            this.protectedPageList.clear();
        }
        int startIndex1 = (page - 1) * pageSize;
        int endD = pageEnd(page, pageSize, this.protectedFiles.size());
        ArrayList arrayList = new ArrayList();
        collectDateHeaders(this.protectedPageList, arrayList);
        for (int i = startIndex1; i < endD; i++) {
            addDateHeader((List<String>) arrayList, (FileInfo) this.protectedFiles.get(i).t, (List<AdapterFileInfo>) this.protectedPageList, this.selectAll);
            this.protectedFiles.get(i).setSelectState(this.selectAll);
            this.protectedPageList.add(this.protectedFiles.get(i));
        }
        if (endD - startIndex1 < pageSize) {
            notifyLoadEnd(18);
        }
    }

    public final void loadVideoPage(int page, int pageSize) {
        if (page == 1) {
            this.videoPageList.clear();
        }
        int startIndex1 = (page - 1) * pageSize;
        int endD = pageEnd(page, pageSize, this.videoFiles.size());
        ArrayList arrayList = new ArrayList();
        collectDateHeaders(this.videoPageList, arrayList);
        for (int i = startIndex1; i < endD; i++) {
            addDateHeader((List<String>) arrayList, (FileInfo) this.videoFiles.get(i).t, (List<AdapterFileInfo>) this.videoPageList, this.selectAll);
            this.videoFiles.get(i).setSelectState(this.selectAll);
            this.videoPageList.add(this.videoFiles.get(i));
        }
        if (endD - startIndex1 < pageSize) {
            notifyLoadEnd(2);
        }
    }

    /**
     * Runs after a short page: calls clearSelection on the tab for that type code, if one is
     * registered.
     */
    public final void notifyLoadEnd(int type) {
        FileListCallbacks tabFragment = getTabFragment(type);
        if (tabFragment != null) {
            tabFragment.clearSelection();
        }
    }

    /**
     * Hands the entry to addItem of every registered tab, whatever the entry's type.
     */
    public void notifyFileUpdated(AdapterFileInfo adapterFileInfo) {
        for (FileListCallbacks fileListCallbacks : this.tabFragments) {
            if (fileListCallbacks != null) {
                fileListCallbacks.addItem(adapterFileInfo);
            }
        }
    }

    /**
     * Calls cancelSelection on every registered tab; removeFile uses it after each removal.
     */
    public void notifyTabsChanged() {
        for (FileListCallbacks fileListCallbacks : this.tabFragments) {
            if (fileListCallbacks != null) {
                fileListCallbacks.cancelSelection();
            }
        }
    }

    /**
     * Drops the entry from every source list. It then drops it from each page list through
     * removeFromPageList, which also updates the matching tab, and finally notifies all tabs.
     */
    public void removeFile(AdapterFileInfo adapterFileInfo) {
        this.allFiles.remove(adapterFileInfo);
        if (this.mixedFiles.contains(adapterFileInfo)) {
            this.mixedFiles.remove(adapterFileInfo);
        }
        if (this.videoFiles.contains(adapterFileInfo)) {
            this.videoFiles.remove(adapterFileInfo);
        }
        if (this.photoFiles.contains(adapterFileInfo)) {
            this.photoFiles.remove(adapterFileInfo);
        }
        if (this.protectedFiles.contains(adapterFileInfo)) {
            this.protectedFiles.remove(adapterFileInfo);
        }
        removeFromPageList(15, this.mixedPageList, adapterFileInfo);
        removeFromPageList(2, this.videoPageList, adapterFileInfo);
        removeFromPageList(1, this.photoPageList, adapterFileInfo);
        removeFromPageList(18, this.protectedPageList, adapterFileInfo);
        notifyTabsChanged();
    }

    /**
     * Returns null for any other code, and also when the mapped slot has not been registered.
     */
    public final FileListCallbacks getTabFragment(int type) {
        if (type == 1) {
            return this.tabFragments[2];
        }
        if (type == 2) {
            return this.tabFragments[1];
        }
        if (type != 15) {
            if (type != 18) {
                return null;
            }
            return this.tabFragments[3];
        }
        return this.tabFragments[0];
    }

    /**
     * Returns the live page list for a type code, not a copy, or null for an unknown code.
     */
    public List<AdapterFileInfo> getTabList(int type) {
        if (type == 1) {
            return this.photoPageList;
        }
        if (type == 2) {
            return this.videoPageList;
        }
        if (type == 15) {
            return this.mixedPageList;
        }
        if (type != 18) {
            return null;
        }
        return this.protectedPageList;
    }

    /**
     * tab takes a type code (1, 2, 15 or 18), not a tabFragments slot. After the flags are
     * updated, that tab's cancelSelection is called.
     */
    public void selectDateInTab(int tab, String str, boolean z) {
        if (tab == 1) {
            selectByDate(this.photoPageList, str, z);
        } else if (tab == 2) {
            selectByDate(this.videoPageList, str, z);
        } else if (tab == 15) {
            selectByDate(this.mixedPageList, str, z);
        } else if (tab == 18) {
            selectByDate(this.protectedPageList, str, z);
        }
        FileListCallbacks tabFragment = getTabFragment(tab);
        if (tabFragment != null) {
            tabFragment.cancelSelection();
        }
    }
}
